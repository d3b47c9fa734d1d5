/*
 * Handler task behind ChatFragment.refreshMessages. It redraws the list, then runs the adapter's
 * async-load refresh; it does nothing before the adapter exists.
 */
package unnamed;

class RefreshListRunnable implements Runnable {
    final ChatFragment chatFragment;

    RefreshListRunnable(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void run() {
        if (chatFragment.chatAdapter != null) {
            chatFragment.chatAdapter.notifyDataSetChanged();
            chatFragment.chatAdapter.notifyDataSetChangedWithAsyncLoad();
        }
    }
}
