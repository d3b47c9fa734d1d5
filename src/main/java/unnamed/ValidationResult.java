/*
 * Carries one component's validation outcome. valid starts false and errorMsg starts null until
 * they are set.
 */
package unnamed;

/**
 * 用来保存一个组件验证的结果
 */
public class ValidationResult {
    private String errorMsg;
    private boolean valid;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
