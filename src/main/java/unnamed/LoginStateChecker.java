/*
 * Checks and drives login of the current WangxinAccount and reports progress through
 * LoginCallback. attemptLogin is the shared path: without network it fails at once; without an
 * account it either binds the service, with WxServiceListener re-entering through checkLoginState
 * on connect, or logs in the account for the TaoAccount nickname; an account not yet logged in is
 * logged in again. Each such login posts LoginTimeoutTask on the main thread, which
 * WxLoginListener cancels when a result arrives. The enabled flag decides whether WxLoginListener
 * forwards success, so an already logged-in account found by checkLoginState is not announced
 * again.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;

/**
 * 登录状态检查类，即当前阿里旺旺账号是否已经登录
 */
public class LoginStateChecker {

    /**
     * Refreshed on each attempt and read by the listeners and timeout task; null after recycle.
     */
    WangxinAccount account;
    LoginCallback callback;
    /**
     * False suppresses the next onLoginSuccess; WxLoginListener sets it back to true after any
     * success.
     */
    boolean enabled = true;
    /**
     * Bound to the main looper, so the timeout task runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ServiceConnectionListener connectionListener = new WxServiceListener(this);
    private LoginCallback4 loginListener = new WxLoginListener(this);
    LogoutCallback logoutListener = new WxLogoutListener(this);
    /**
     * A single instance, so cancelTimeout removes exactly the task scheduleTimeout posted.
     */
    private Runnable timeoutTask = new LoginTimeoutTask(this);

    /**
     * 
     * @param callback
     *            登录结果回调，包括成功、失败、或者登录过程中
     */
    public LoginStateChecker(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * 检测是否登录
     * 
     * @return true 表示已经登录
     */
    public boolean checkLoginState() {
        // Returns true only when the account is already logged in; other paths report later
        // through the callback.
        enabled = false;
        return attemptLogin();
    }

    /**
     * 执行登录动作，登录结果由构造方法中的回调给出
     */
    public void login() {
        enabled = true;
        attemptLogin();
    }

    /**
     * 回收本实例，移除登录和登出监听
     */
    public void recycle() {
        // Listeners are removed from the account held at call time; clearing it also makes a
        // pending timeout report failure.
        if (account != null) {
            account.removeLogoutListener(logoutListener);
            account.removeLoginListener(loginListener);
            account = null;
        }
    }

    private void scheduleTimeout() {
        // 30 * 1000 gives a 30000 ms timeout.
        handler.postDelayed(timeoutTask, 30 * 1000);
    }

    final void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    private boolean attemptLogin() {
        boolean flag = false;
        if (!WangxinManager.isNetWorkActive(APadApplication.me().getApplicationContext())) {
            if (callback != null) {
                // 网络不可用
                callback.onLoginFail(258);
            }
            return flag;
        }
        // 检查是否登录
        account = WangxinManager.getInstance().getCurrentAccount();
        if (account == null) {
            TaoAccount taoAccount = AuthBusiness.me().getTaoAccount();
            if (taoAccount != null) {
                // While the service is unbound the attempt stops here returning false;
                // onServiceConnected later calls checkLoginState, which repeats this path with the
                // service connected.
                if (!WangxinManager.getInstance().isWangxinServiceConnected()) {
                    WangxinManager.getInstance().bindWangxinService(connectionListener);
                    if (callback != null) {
                        callback.onLogining();
                    }
                    return flag;
                }
                account = WangxinManager.getInstance().getWangxinAccout(taoAccount.nickname);
                if (callback != null) {
                    callback.onLogining();
                }

                // Set back to true so the result of this fresh login is reported even when reached
                // from checkLoginState.
                enabled = true;
                scheduleTimeout();
                account.login(loginListener);
            } else {
                if (callback != null) {
                    callback.onErrorFlow();
                }
            }
        } else if (account.getWXContext().getLoginState() != CloudConstants.LoginState.success) {
            // 账号存在但尚未登录成功，重新登录
            if (callback != null) {
                callback.onLogining();
            }
            enabled = true;
            scheduleTimeout();
            account.login(loginListener);
        } else if (account.getWXContext().getLoginState() == CloudConstants.LoginState.success) {
            flag = true;
            // Login is called again without a timeout; when reached from checkLoginState, enabled
            // is false and its success is not forwarded.
            account.login(loginListener);
        }
        return flag;
    }

    /**
     * 登录状态回调接口
     */
    public interface LoginCallback {
        /**
         * 框架出错
         */
        public void onErrorFlow();

        /**
         * 登录中
         */
        public void onLogining();

        /**
         * 登录成功
         */
        public void onLoginSuccess();

        /**
         * 登录失败
         * 
         * @param code
         *            错误码
         */
        public void onLoginFail(int code);

        /**
         * 注销
         */
        public void onLogout();

        /**
         * 站外登陆
         */
        public void onForceDisconnect();
    }

}
