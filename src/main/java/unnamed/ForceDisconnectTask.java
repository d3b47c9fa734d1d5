/*
 * Posted on a forced disconnect. While the fragment is visible, it dismisses the loading dialog,
 * hides the image chooser menu when the input exists, then closes the window.
 */
package unnamed;

class ForceDisconnectTask implements Runnable {
    final AutoLoginListener listener;

    ForceDisconnectTask(AutoLoginListener loginListener) {
        this.listener = loginListener;
    }

    @Override
    public void run() {
        if (listener.chatFragment.isVisible()) {
            listener.chatFragment.dismissLoadingDialog();
            if (listener.chatFragment.inputView != null) {
                listener.chatFragment.inputView.hideImageChooseMenu();
            }
            XRouter.cancleWindow();
        }
    }
}
