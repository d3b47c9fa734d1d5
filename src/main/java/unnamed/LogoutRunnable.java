/*
 * On logout, hides the fragment's content container while the fragment is visible;
 * setupConversations makes it visible again.
 */
package unnamed;

import android.view.View;

class LogoutRunnable implements Runnable {

    final LoginStateListener listener;

    LogoutRunnable(LoginStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.isVisible()) {
            listener.owner.contentView.setVisibility(View.GONE);
        }
    }
}
