package unnamed;

import java.util.Iterator;
import java.util.List;

class ConversationsUpdater implements Runnable {
     final ConversationManager3 owner;
     final List list;

    ConversationsUpdater(ConversationManager3 owner, List list) {
        this.owner = owner;
        this.list = list;
    }
    /**
     * Runs on the main thread. Clears the list and conversationIds, then adds each id once
     * from the new list.
     */
    public void run() {
        owner.conversations.clear();
        owner.conversationIds.clear();
        Iterator iterator = list.iterator();
          while (iterator.hasNext()){
            BaseConversation conversation = (BaseConversation) iterator.next();
            if(owner.conversationIds.add(conversation.getConversationId())) {
                owner.conversations.add(conversation);
            }
        }

        owner.notifyItemUpdated();
    }
}
