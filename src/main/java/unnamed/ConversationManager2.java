/*
 * Contract for the registry of conversations. It looks them up by id, creates peer-to-peer and
 * temporary ones, lists and removes them, marks them read and totals unread messages.
 * ConversationManagerListener observers, added and removed here, are told when items update.
 */
package unnamed;

import java.util.List;

public interface ConversationManager2 {

	public static interface ConversationManagerListener {
		public abstract void onItemUpdated();
	}
	public abstract Conversation getConversation(String conversationId);
	public abstract int getTotalUnreadMsgCount();
	public abstract void removeConversation(String conversationId);
	public abstract Conversation createP2PConversation(String contactId);
	public abstract Conversation createTempConversation(String cid, int cType);
	public abstract List<Conversation> getConversationList();
	public abstract void markAllRead(Conversation conversation);
	public abstract void removeAllConversation();
	public abstract void removeConversation(Conversation conversation);
	public abstract void addListener(ConversationManagerListener listener);
	public abstract void removeListener(ConversationManagerListener listener);
}
