package unnamed;

import com.taobao.apad.wangxin.view.widget.pulltorefresh.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final ChatFragment chat;

    RefreshListener(ChatFragment chat) {
        this.chat = chat;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for 20 more messages; refreshCallback ends the refresh.
        this.chat.conversation.loadMoreMessage(20, this.chat.refreshCallback);
    }
}
