/*
 * Receives the login dialog's result and, for each outcome, only writes a debug log line under the
 * APadApplication tag.
 */
package unnamed;

import android.taobao.util.TaoLog;

import com.taobao.apad.core.APadApplication;

/**
 * 自动登录失败后弹出的登录框的回调；登录结果由登录事件通知各业务，这里只记日志
 */
public class LoginCallbackListener implements LoginCallback2 {

    final APadApplication app;

    public LoginCallbackListener(APadApplication app) {
        this.app = app;
    }

    @Override
    public void onLoginSuccess() {
        TaoLog.Logd("APadApplication", "login success");
    }

    @Override
    public void onLoginCancel() {
        TaoLog.Logd("APadApplication", "login cancel");
    }
}
