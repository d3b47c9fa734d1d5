/*
 * Forwards conversation events to the chat fragment: changed and updated items redraw the list,
 * and an incoming item also scrolls smoothly to the bottom. Errors, end of history and auth checks
 * are ignored.
 */
package unnamed;

class ConversationListener implements Conversation.ConversationListener {
    final ChatFragment chatFragment;

    ConversationListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onItemChanged() {
        chatFragment.refreshMessages();
    }

    @Override
    public void onItemUpdated() {
        chatFragment.refreshMessages();
    }

    @Override
    public void onItemComing() {
        chatFragment.refreshMessages();
        chatFragment.scrollToBottom(true);
    }

    @Override
    public void onItemError(int i) {

    }

    @Override
    public void onNoMoreMessage() {

    }

    @Override
    public void onNeedAuthCheck(long deviceType, String reserve1, String reserve2) {

    }
}
