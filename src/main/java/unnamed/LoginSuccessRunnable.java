/*
 * After a successful login, builds the conversation list through setupConversations, but only
 * while the fragment is visible.
 */
package unnamed;

class LoginSuccessRunnable implements Runnable {

    final LoginStateListener listener;

    LoginSuccessRunnable(LoginStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.isVisible()) {
            listener.owner.setupConversations();
        }
    }
}
