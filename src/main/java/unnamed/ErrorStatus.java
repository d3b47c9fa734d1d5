/*
 * Holds one error flag, false until set, for callers to test.
 */
package unnamed;

public class ErrorStatus {

    private boolean hasError;

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

}
