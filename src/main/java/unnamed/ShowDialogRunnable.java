/*
 * Shows, on the fragment's handler, the dialog that showLoadingDialog just stored in
 * loadingDialog.
 */
package unnamed;

class ShowDialogRunnable implements Runnable {
    final ChatFragment chatFragment;

    ShowDialogRunnable(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void run() {
        chatFragment.loadingDialog.show();
    }
}
