/*
 * Passes the chat list's scroll events to its adapter: it keeps the largest number of rows seen on
 * screen at once and starts the adapter's asynchronous load when scrolling stops.
 */
package unnamed;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {
    final ChatFragment chat;

    ChatScrollListener(ChatFragment chat) {
        this.chat = chat;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE, so loading waits until the list has settled.
        if(scrollState == 0 && this.chat.chatAdapter != null) {
            this.chat.chatAdapter.loadAsyncTask();
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The stored maximum only rises: 8 visible rows and then 6 leaves 8.
        if(this.chat.chatAdapter != null && visibleItemCount > this.chat.chatAdapter.getMaxVisibleItemCount()) {
            this.chat.chatAdapter.setMaxVisibleItemCount(visibleItemCount);
        }

    }
}
