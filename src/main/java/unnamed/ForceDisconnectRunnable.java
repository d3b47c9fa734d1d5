/*
 * Runs on the fragment's handler after a forced disconnect. It shows a two-button message box only
 * while the fragment is visible. The agree button logs in again through
 * ForceDisconnectAgreeListener, and the cancel button navigates back through
 * ForceDisconnectCancelListener.
 */
package unnamed;

import com.taobao.apad.R;

class ForceDisconnectRunnable implements Runnable {

    final LoginStateListener listener;

    ForceDisconnectRunnable(LoginStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.isVisible()) {
            MessageBox.MessageBoxOptions options = new MessageBox.MessageBoxOptions();
            options.setButtonStyle(5);
            options.setAgreeClickListener(new ForceDisconnectAgreeListener(this));
            options.setCancelClickListener(new ForceDisconnectCancelListener(this));
            MessageBox messageBox = new MessageBox(options);
            messageBox
                    .show(listener.owner.getString(R.string.wangxin_force_disconnect));
        }
    }
}
