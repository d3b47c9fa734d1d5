/*
 * Posted on login failure. When the fragment is visible, it dismisses the loading dialog and
 * closes the chat window.
 */
package unnamed;

class LoginFailTask implements Runnable {
    final AutoLoginListener listener;

    LoginFailTask(AutoLoginListener loginListener) {
        this.listener = loginListener;
    }

    @Override
    public void run() {
        if (listener.chatFragment.isVisible()) {
            listener.chatFragment.dismissLoadingDialog();
            XRouter.cancleWindow();
        }
    }
}
