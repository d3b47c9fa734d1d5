/*
 * Called when the first page of messages loads. If the fragment is visible, it redraws, jumps to
 * the bottom without animation and schedules ReloadRunnable two seconds later.
 */
package unnamed;

class ReloadCallback extends SimpleCallback {
    final ChatFragment chatFragment;

    ReloadCallback(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onSuccess(Object... objects) {
        if (chatFragment.isVisible()) {
            chatFragment.refreshMessages();
            chatFragment.scrollToBottom(false);
            chatFragment.handler.postDelayed(new ReloadRunnable(this), 2000);
        }
    }
}
