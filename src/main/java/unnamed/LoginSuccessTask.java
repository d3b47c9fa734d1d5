/*
 * Posted after a successful login. While the fragment is visible, it clears the loading dialog and
 * the image menu, then builds the chat with initAccountChat, which reads the now logged-in
 * account.
 */
package unnamed;

import android.taobao.util.TaoLog;

class LoginSuccessTask implements Runnable {
    final AutoLoginListener listener;

    LoginSuccessTask(AutoLoginListener loginListener) {
        this.listener = loginListener;
    }

    @Override
    public void run() {
        TaoLog.Logd("wx", "登录成功");
        if (listener.chatFragment.isVisible()) {
            listener.chatFragment.dismissLoadingDialog();
            if (listener.chatFragment.inputView != null) {
                listener.chatFragment.inputView.hideImageChooseMenu();
            }
            listener.chatFragment.initAccountChat();
        }
    }
}
