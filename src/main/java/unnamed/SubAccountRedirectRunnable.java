/*
 * Finishes the redirect started in initAccountChat: args[0], when arguments arrive, replaces
 * toUserId, then the loading dialog is dismissed and initConversation runs.
 */
package unnamed;

import android.taobao.util.TaoLog;

class SubAccountRedirectRunnable implements Runnable {
    final SubAccountRedirectCallback callback;
    final Object[] args;

    SubAccountRedirectRunnable(SubAccountRedirectCallback redirectCallback, Object[] objects) {
        this.callback = redirectCallback;
        this.args = objects;
    }

    @Override
    public void run() {

        // 使用重定向后的账号
        if (args != null) {
            callback.chatFragment.toUserId = (String) args[0];
        }

        TaoLog.Logd("wx", "子账号重定向 end");
        // Passes when the fragment is visible or still attached. A NullPointerException during
        // conversation setup is only printed.
        if (callback.chatFragment.isVisible() || !callback.chatFragment.isDetached()) {
            callback.chatFragment.dismissLoadingDialog();
            try {
                callback.chatFragment.initConversation();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }
}
