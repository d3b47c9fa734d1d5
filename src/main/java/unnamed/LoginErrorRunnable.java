/*
 * After a UI flow error, shows the login-error message with the network-off image on the
 * fragment's load page. It does nothing when the fragment is not visible.
 */
package unnamed;

import com.taobao.apad.R;

class LoginErrorRunnable implements Runnable {

    final LoginStateListener listener;

    LoginErrorRunnable(LoginStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.isVisible()) {
            listener.owner.loadPage.showError(R.drawable.net_off,
                    listener.owner.getString(R.string.wangxin_login_error));
        }
    }
}
