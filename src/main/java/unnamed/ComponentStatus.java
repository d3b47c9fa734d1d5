/*
 * Turns a status string from data into a component status, with NORMAL as the fallback.
 */
package unnamed;

public enum ComponentStatus {
    NORMAL,//普通状态
    DISABLE, //禁用状态
    HIDDE; //隐藏状态

    /**
     * Only the exact lowercase strings disable and hidden match. Null, empty or any other text,
     * including Disable, gives NORMAL.
     */
    public static ComponentStatus getComponentStatusByDesc(String desc) {
        if (desc == null || desc.isEmpty()) {
            return NORMAL;
        } else if ("disable".equals(desc)) {
            return DISABLE;
        } else if ("hidden".equals(desc)) {
            return HIDDE;
        } else {
            return NORMAL;
        }
    }
}
