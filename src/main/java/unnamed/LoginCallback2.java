/*
 * Callback pair telling a waiting screen whether login succeeded or was cancelled.
 */
package unnamed;

public interface LoginCallback2 {

    void onLoginSuccess();

    void onLoginCancel();
}
