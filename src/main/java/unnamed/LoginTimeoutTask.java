/*
 * Runs 30 seconds after a login attempt unless cancelled, and reports failure code 9 when the
 * checker has no account or the account's state is not success.
 */
package unnamed;

/**
 * 登录超时判断
 */
class LoginTimeoutTask implements Runnable {
    final LoginStateChecker checker;

    LoginTimeoutTask(LoginStateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        if (checker.account == null || checker.account.getWXContext().getLoginState() != CloudConstants.LoginState.success) {
            if (checker.callback != null) {
                // 连接超时
                checker.callback.onLoginFail(9);
            }
        }
    }
}
