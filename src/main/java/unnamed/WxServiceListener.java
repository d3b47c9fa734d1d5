/*
 * When the service binding started by attemptLogin connects, re-runs the login check through
 * checkLoginState; a disconnect is reported as onErrorFlow.
 */
package unnamed;

class WxServiceListener implements ServiceConnectionListener {
    final LoginStateChecker checker;

    WxServiceListener(LoginStateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onServiceConnected() {
        checker.checkLoginState();
    }

    @Override
    public void onServiceDisConnected(int arg0) {
        if (checker.callback != null) {
            checker.callback.onErrorFlow();
        }
    }
}
