/*
 * Posted on an auto-login error flow. If the fragment is still visible, it dismisses the loading
 * dialog and closes the chat window.
 */
package unnamed;

class ErrorFlowTask implements Runnable {
    final AutoLoginListener listener;

    ErrorFlowTask(AutoLoginListener loginListener) {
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
