/*
 * Forwards logout and forced-disconnect events from the account to the checker's callback, if one
 * was given.
 */
package unnamed;

/**
 * 登出和站外登录回调，转发给登录状态回调
 */
class WxLogoutListener implements LogoutCallback {

    final LoginStateChecker checker;

    WxLogoutListener(LoginStateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onForceDisconnect() {
        if (checker.callback != null) {
            checker.callback.onForceDisconnect();
        }
    }

    @Override
    public void onLogout() {
        if (checker.callback != null) {
            checker.callback.onLogout();
        }
    }
}
