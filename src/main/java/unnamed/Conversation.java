/*
 * Contract for a chat conversation: its id, type, name, latest content, unread counts and latest
 * time, plus message paging, sending, deletion, contact lookup and sync settings. Asynchronous
 * results go through ResultCallback2. Changes to the conversation's items, errors and the end of
 * paging go to registered ConversationListeners. A SelfChangeListener is told when the
 * conversation itself is added or removed. In P2PConversationImpl, sendMessage rejects messages
 * already sent and contacts that are blocked or unknown, and only then hands the message on.
 */
package unnamed;

import java.util.List;

public interface Conversation {

	public static interface SelfChangeListener {
		public abstract void onSelfAdded(Conversation conversation);

		public abstract void onSelfRemoved(Conversation conversation);
	}

	/**
	 * Registered through addListener and dropped through removeListener; every registered listener
	 * hears about this conversation's changes.
	 */
	public static interface ConversationListener {
		public abstract void onItemChanged();

		public abstract void onItemUpdated();

		public abstract void onNeedAuthCheck(long deviceType, String reserve1, String reserve2);

		public abstract void onItemError(int i);

		public abstract void onItemComing();

		public abstract void onNoMoreMessage();
	}

	public abstract String getConversationId();

	public abstract ConversationType getConversationType();

	public abstract String getContent();

	public abstract int getUnreadCount();

	public abstract long getLatestTime();

	public abstract void removeMessage(Message2 message);

	public abstract void removeListener(ConversationListener listener);

	public abstract void addListener(ConversationListener listener);

	public abstract List<Message2> getMessages(int reqCount,
			ResultCallback2 callback);

	public abstract String getConversationName();

	public abstract void sendMessage(Message2 message,
			ResultCallback2 callback);

	public abstract List<ContactInfo3> getContacts();

	public abstract int getUnreadContactCount();

	public abstract void setSyncState(boolean start,
			ResultCallback2 callback);

	public abstract void setSyncPassword(String password,
			ResultCallback2 callback);

	public abstract String[] getContactLids();

	public abstract void loadMoreSyncContactMsg(int reqCount,
			ResultCallback2 callback);

	public abstract void insertTradeFocusMessage(ChatMessage message);


	public abstract void loadMoreMessage(int reqCount, ResultCallback2 callback);

	public abstract void addMessage(Message2 message);

	public abstract void delMessage(Message2 message);

	public abstract void delMessage();

	public abstract void cancelLoadMessage(String msgid, Object param,
			ResultCallback2 callback);

}
