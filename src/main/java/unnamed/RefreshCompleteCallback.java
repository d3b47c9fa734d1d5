/*
 * While the fragment is visible, ends the pull-to-refresh indicator and redraws the list. Two
 * seconds later it posts RefreshRunnable for the adapter's async-load pass.
 */
package unnamed;

class RefreshCompleteCallback extends SimpleCallback {
    final ChatFragment chatFragment;

    RefreshCompleteCallback(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onSuccess(Object... os) {
        if (chatFragment.isVisible()) {
            if (chatFragment.refreshListView != null) {
                chatFragment.refreshListView.onRefreshComplete();
            }
            chatFragment.refreshMessages();
            chatFragment.handler.postDelayed(new RefreshRunnable(this), 2000);
        }
    }
}
