/*
 * Lookup compares constant names, so renaming a constant changes which strings it accepts.
 */
package unnamed;

/**
 * 支付结果中status字段的取值，无法识别的为UNKNOWN
 */
public enum ResultStatus {
    SUCCESS, NOT_POP_TYPE, POP_TYPE, FORCE_EXIT, TID_REFRESH, UNKNOWN;

    public static ResultStatus getStatus(String status) {
        for (ResultStatus value : values()) {
            // The match ignores case, so "success" gives SUCCESS; a null status matches nothing
            // and falls through to UNKNOWN.
            if (value.name().equalsIgnoreCase(status)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
