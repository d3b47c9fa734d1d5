/*
 * Runnable posted to the main thread that reports success with the current message count, used
 * when messages are already in memory.
 */
package unnamed;

class SuccessNotifier implements Runnable {

    final ConversationMessageList conversation;

    final ResultCallback2         callback;

    SuccessNotifier(ConversationMessageList conversation, ResultCallback2 cb) {
        this.conversation = conversation;
        this.callback = cb;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onSuccess(conversation.messages.size());
        }
    }

}
