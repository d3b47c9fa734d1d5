/*
 * Posted to the main thread by WxAccount.onFail after a non-token login fails. It records an
 * availability error carrying the error code.
 */
package unnamed;

import com.taobao.apad.R;

class LoginFailTip implements Runnable {
    final WxAccount owner;
    final int errorCode;

    LoginFailTip(WxAccount owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        UtLogger.errorAvailability(R.string.ut_aliwangwang, "wangwang_login_fail", "login fail, error code = " + errorCode, "");
    }
}
