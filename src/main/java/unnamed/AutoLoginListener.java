/*
 * Relays login-state callbacks from LoginStateChecker to the chat fragment. Each UI reaction is
 * posted onto the fragment's handler as its own Runnable. Logout does nothing.
 */
package unnamed;

import android.util.Log;

class AutoLoginListener implements LoginStateChecker.LoginCallback {
    final ChatFragment chatFragment;

    AutoLoginListener(ChatFragment fragment) {
        chatFragment = fragment;
    }

    @Override
    public void onForceDisconnect() {
        // 关闭聊天窗口
        chatFragment.handler.post(new ForceDisconnectTask(this));
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onLogining() {
        // Called directly rather than posted, because showLoadingDialog posts its own show step;
        // the dialog can be cancelled.
        chatFragment.showLoadingDialog("旺旺登录中…", true);
    }

    @Override
    public void onLoginSuccess() {
        chatFragment.handler.post(new LoginSuccessTask(this));
    }

    @Override
    public void onLoginFail(int errorCode) {
        chatFragment.handler.post(new LoginFailTask(this));
    }

    @Override
    public void onErrorFlow() {
        chatFragment.handler.post(new ErrorFlowTask(this));
        Log.e(ChatFragment.class.getSimpleName(), "auto login error flow");
    }
}
