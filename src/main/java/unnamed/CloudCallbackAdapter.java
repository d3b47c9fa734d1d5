package unnamed;

class CloudCallbackAdapter implements ConversationMessageList.ConversationUpdateCallback {
    final BaseConversation owner;

    CloudCallbackAdapter(BaseConversation owner) {
        this.owner = owner;
    }

    public void updateConversation(Message2 message) {
        // Cloud updates go through the same newer-or-equal time check as pushes.
        owner.updateLastMessage(message, false);
    }
}
