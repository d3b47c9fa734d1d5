package unnamed;

/**
 * Forwards loader events to the conversation's listeners. Each method returns whether any listener
 * was attached.
 */
class LoaderListenerAdapter implements ConversationMessageList.MessageListener {
    final BaseConversation owner;

    LoaderListenerAdapter(BaseConversation owner) {
        this.owner = owner;
    }

    public boolean onItemChanged() {
        for (Conversation.ConversationListener listener : owner.listeners) {
            listener.onItemChanged();
        }
        return owner.listeners.size() > 0;
    }

    public boolean onItemUpdated() {
        for (Conversation.ConversationListener listener : owner.listeners) {
            listener.onItemUpdated();
        }
        return owner.listeners.size() > 0;
    }

    public boolean onItemComing() {
        for (Conversation.ConversationListener listener : owner.listeners) {
            listener.onItemComing();
        }
        return owner.listeners.size() > 0;
    }

    public boolean onItemError(int errCode) {
        // An error also removes the conversation from its owner before listeners are told.
        owner.owner.onSelfRemoved(owner);
        for (Conversation.ConversationListener listener : owner.listeners) {
            listener.onItemError(errCode);
        }
        return owner.listeners.size() > 0;
    }

    public boolean onNoMoreMessage() {
        for (Conversation.ConversationListener listener : owner.listeners) {
            listener.onNoMoreMessage();
        }
        return owner.listeners.size() > 0;
    }
}
