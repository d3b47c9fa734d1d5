/*
 * Delivers one batch of pushed messages to a P2P conversation, opening it if needed. When the
 * conversation reports a change, the task stores it, and if it has unread messages it posts a
 * notice with the latest content and the short form of the conversation id.
 */
package unnamed;

import java.util.List;

class PushMessageTask implements Runnable {

	final ConversationManager manager;
	final String conversationId;
	final List messages;
	final boolean isSync;

	PushMessageTask(ConversationManager manager, String conversationId,
			List messages, boolean isSync) {
		this.manager = manager;
		this.conversationId = conversationId;
		this.messages = messages;
		this.isSync = isSync;
	}

	public void run() {
		P2PConversationImpl conversation = manager.openP2PConversation(conversationId, false);
		boolean updated = conversation.onPushMessage(messages, isSync);
		if (updated) {
			manager.conversationStore.updateConversation(conversation);
			if (conversation.getUnreadCount() > 0)
				manager.postNotice(conversation.getContent(),
						AccountUtils.getShortUserID(conversation
								.getConversationId()));
		}
	}

}
