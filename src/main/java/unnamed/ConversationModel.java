/*
 * Holds one conversation's stored fields and converts them to and from a conversation table row.
 * List fields are packed into single text columns separated by carriage returns, and the local
 * unread count lives in the extendInt1 column. The type column is written only when a type is set.
 * ConversationManager3 builds these from cursors and wraps them in conversation objects.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class ConversationModel implements ContentValuesProvider {
	private ConversationType conversationType;
	private String conversationId;
	private String conversationName;
	private String content;
	private String[] userIds;
	private long memberTime;
	private long messageTime;
	private int unReadCount; // 未读消息数
	/**
	 * Null unless it is set or loaded from a non-empty column; when null it is written as SQL
	 * NULL.
	 */
	private Set<String> unReadSenders;// 消息发送者
	private String latestAuthorId;// 发送者id
	private String latestAuthorName;// 发送者名
	/**
	 * Persisted in the extendInt1 column.
	 */
	private int localUnreadCount;// 未读消息数
	private long readTimestamp;

	/**
	 * Rejects null or empty ids with IllegalArgumentException.
	 */
	public ConversationModel(String conversationId) {
		if (TextUtils.isEmpty(conversationId)) {
			throw new IllegalArgumentException("empty conversationId");
		}
		this.conversationId = conversationId;
	}

	public ConversationModel(Cursor cursor) {
		if (cursor == null) {
			throw new IllegalArgumentException("cursor null");
		}
		conversationId = cursor.getString(cursor
				.getColumnIndex("conversationId"));
		conversationName = cursor.getString(cursor
				.getColumnIndex("conversationName"));
		content = cursor.getString(cursor
				.getColumnIndex("content"));
		String mUserIds = cursor.getString(cursor
				.getColumnIndex("userIds"));
		// A null or empty column leaves userIds null. split drops trailing empty pieces, so text
		// written by getContentValues, which ends with a separator, splits back to the original
		// ids.
		if (!TextUtils.isEmpty(mUserIds)) {
			String[] mIdsArray = mUserIds.split("\r");
			if (!TextUtils.isEmpty(mUserIds) && mIdsArray.length > 0) {
				this.userIds = mIdsArray;
			}
		}
		memberTime = cursor.getLong(cursor
				.getColumnIndex("memberTime"));
		messageTime = cursor.getLong(cursor
				.getColumnIndex("messageTime"));
		unReadCount = cursor.getInt(cursor
				.getColumnIndex("unReadCount"));
		String mUnReadSenders = cursor.getString(cursor
				.getColumnIndex("unReadSenders"));
		if (!TextUtils.isEmpty(mUnReadSenders)) {
			// Duplicate senders collapse in the set, and their stored order is not kept.
			String[] mUnReadSendersArray = mUnReadSenders.split("\r");
			Set<String> mUnReadSenderSet = new HashSet<String>();
			for (String s : mUnReadSendersArray) {
				mUnReadSenderSet.add(s);
			}
			this.unReadSenders = mUnReadSenderSet;
		}
		this.readTimestamp = cursor.getLong(cursor
				.getColumnIndex("readTimestamp"));
		this.localUnreadCount = cursor.getInt(cursor
				.getColumnIndex("extendInt1"));
		int type = cursor.getInt(cursor
				.getColumnIndex("type"));
		// Zero or a negative code leaves conversationType null; any positive code other than 1
		// maps to unknow.
		if (type > 0) {
			conversationType = ConversationType.valueOf(type);
		}
	}

	@Override
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("conversationId", conversationId);
		values.put("conversationName", conversationName);
		values.put("content", content);
		// Each id is followed by a carriage return, the last one included. When userIds is null
		// the key is left out of the values, so an update leaves the stored column unchanged.
		if (userIds != null) {
			String uids = "";
			String[] uidsArray = userIds;
			for (int i = 0; i < uidsArray.length; i++) {
				uids += uidsArray[i];
				uids += "\r";
			}
			values.put("userIds", uids);
		}
		values.put("memberTime", memberTime);
		values.put("messageTime", messageTime);
		values.put("unReadCount", unReadCount);
		values.put("extendInt1", localUnreadCount);
		values.put("readTimestamp", readTimestamp);
		if (unReadSenders != null) {
			String mSenders = TextUtils.join("\r",
					unReadSenders.toArray(new String[unReadSenders.size()]));
			values.put("unReadSenders", mSenders);
		} else {
			values.putNull("unReadSenders");
		}
		// Left out when null, so an update leaves a stored type unchanged.
		if (conversationType != null) {
			values.put("type", conversationType.getValue());
		}
		return values;
	}

	public String getConversationId() {
		return conversationId;
	}

	public String getConversationName() {
		return conversationName;
	}

	public void setConversationName(String conversationName) {
		this.conversationName = conversationName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getContactLids() {
		return userIds;
	}

	public void setUserIds(String[] userIds) {
		this.userIds = userIds;
	}

	public long getMemberTime() {
		return memberTime;
	}

	public void setMemberTime(long memberTime) {
		this.memberTime = memberTime;
	}

	public long getLatestTime() {
		return messageTime;
	}

	public void setMessageTime(long messageTime) {
		this.messageTime = messageTime;
	}

	public int getUnreadCount() {
	    // Negative counts are clamped to zero, and the field itself is overwritten.
	    if(this.unReadCount < 0) {
	        this.unReadCount = 0;
	    }
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public Set<String> getUnReadUserIds() {
		return unReadSenders;
	}

	public void setUnReadUserIds(Set<String> unReadUserIds) {
		this.unReadSenders = unReadUserIds;
	}

	public void setConversationType(ConversationType type) {
		this.conversationType = type;
	}

	public ConversationType getConversationType() {
		return this.conversationType;
	}

	/**
	 * Counts this conversation as one unread contact when either count is non-zero; otherwise
	 * returns 0.
	 */
	public int getUnreadContactCount() {
		if (unReadCount == 0 && localUnreadCount==0) {
			return 0;
		}
		return 1;
	}

	public String getLatestAuthorId() {
		return latestAuthorId;
	}

	public void setLatestAuthorId(String latestAuthorId) {
		this.latestAuthorId = latestAuthorId;
	}

	public String getLatestAuthorName() {
		return latestAuthorName;
	}

	public void setLatestAuthorName(String latestAuthorName) {
		this.latestAuthorName = latestAuthorName;
	}

	public long getMsgReadTimeStamp() {
		return readTimestamp;
	}

	public void setMsgReadTimeStamp(long readTimestamp) {
		this.readTimestamp = readTimestamp;
	}
	public int getLocalUnreadCount() {
		return localUnreadCount;
	}
	public void setLocalUnreadCount(int localUnreadCount) {
		this.localUnreadCount = localUnreadCount;
	}
}
