/*
 * Carries one conversation's read state across processes: conversation id, read time, unread
 * count, message id, group flag and last message. Fields are set through static setters that take
 * the target item. writeToParcel emits them in the order the creator reads them.
 */
package com.alibaba.mobileim.channel.message;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ReadTimeItemCreator;

/**
 * 会话的多端已读信息
 */
public class ReadTimeItem implements Parcelable {

	public static final Parcelable.Creator<ReadTimeItem> CREATOR = new ReadTimeItemCreator();

	private String conversationId;
	private int readTime;
	private int unreadCount;
	private long msgId;
	private boolean tribe;
	private MessageItem lastMessage;

	/** 字段顺序与 ReadTimeItemCreator 读出的顺序一致 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(conversationId);
		dest.writeInt(readTime);
		dest.writeInt(unreadCount);
		dest.writeLong(msgId);
		// The boolean is written as one byte, 1 or 0, so the reader must read a byte and compare
		// it with 0.
		dest.writeByte((byte) (tribe ? 1 : 0));
		// writeParcelable records the message's class and then the message's own writeToParcel
		// output. A null lastMessage is written as a null marker.
		dest.writeParcelable(lastMessage, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static void setConversationId(ReadTimeItem item, String conversationId) {
		item.conversationId = conversationId;
	}

	public static void setReadTime(ReadTimeItem item, int readTime) {
		item.readTime = readTime;
	}

	public static void setUnreadCount(ReadTimeItem item, int unreadCount) {
		item.unreadCount = unreadCount;
	}

	public static void setMsgId(ReadTimeItem item, long msgId) {
		item.msgId = msgId;
	}

	public static void setTribe(ReadTimeItem item, boolean tribe) {
		item.tribe = tribe;
	}

	public static void setLastMessage(ReadTimeItem item, MessageItem lastMessage) {
		item.lastMessage = lastMessage;
	}
}
