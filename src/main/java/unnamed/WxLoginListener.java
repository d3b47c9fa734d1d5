/*
 * Receives login results for LoginStateChecker: both outcomes cancel the pending timeout, failures
 * are forwarded with their code, and success subscribes the checker's logout listener and is
 * reported only while enabled is true.
 */
package unnamed;

class WxLoginListener implements LoginCallback4 {

    final LoginStateChecker checker;

    WxLoginListener(LoginStateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onFailed(int code) {
        checker.cancelTimeout();
        if (checker.callback != null) {
            checker.callback.onLoginFail(code);
        }
    }

    @Override
    public void onSuccess() {
        checker.cancelTimeout();
        if (checker.account != null) {
            checker.account.addLogoutListener(checker.logoutListener);
        }
        if (checker.callback != null && checker.enabled) {
            checker.callback.onLoginSuccess();
        }
        // Reset so the next success is reported unless checkLoginState clears the flag again.
        checker.enabled = true;
    }
}
