/*
 * Works through a map of conversation ids to pushed message lists, one entry per run, and reposts
 * itself to the manager's handler after each entry so other queued work can interleave. Entries
 * for blocked contacts and for one fixed conversation id are skipped. A non-empty list goes to the
 * opened P2P conversation, which is stored if it changed. After the last entry, a notice is posted
 * if unread conversations remain.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class PushConversationTask implements Runnable{

	final ConversationManager manager;
	/**
	 * Shared across every repost, so the underlying map must stay unchanged until the chain ends.
	 */
	final Iterator iterator;
	final boolean forceUpdate;

	PushConversationTask(ConversationManager manager, Iterator iterator, boolean forceUpdate){
		this.manager = manager;
		this.iterator = iterator;
		this.forceUpdate = forceUpdate;
	}

	public void run() {
		if (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			String conversationId = (String)entry.getKey();
			List messages = (List)entry.getValue();
			Contact contact = manager.contactManager.getContact(conversationId);
			if ("cnhhupan\u65FA\u4FE1\u56E2\u961F".equals(conversationId)) {
				manager.handler.post(this);
			}else {
				if(contact!=null && contact.isBlocked()){
					manager.handler.post(this);
					return;
				}
				if (messages != null && messages.size() > 0) {
					P2PConversationImpl conversation = manager.openP2PConversation(conversationId, false);
					boolean updated = conversation.onPushMessage(messages, forceUpdate);
					if (updated)
						manager.conversationStore.updateConversation(conversation);
				}
				manager.handler.post(this);
			}
		} else if (manager.hasUnreadConversations()) {
			manager.postNotice(null, null);
		}
	}

}
