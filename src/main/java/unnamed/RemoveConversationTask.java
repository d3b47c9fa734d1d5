/*
 * Removes a conversation from the store. If it is the manager's current conversation, that
 * reference is cleared first so it no longer points at the removed one.
 */
package unnamed;

import android.text.TextUtils;

class RemoveConversationTask implements Runnable{

	final ConversationManager manager;
	final String conversationId;

	RemoveConversationTask(ConversationManager manager, String conversationId) {
		this.manager = manager;
		this.conversationId = conversationId;
	}

	public void run() {
		if (manager.currentConversation != null
				&& TextUtils.equals(conversationId, manager.currentConversation.getConversationId()))
			manager.currentConversation = null;
		manager.conversationStore.removeConversation(conversationId);
	}

}
