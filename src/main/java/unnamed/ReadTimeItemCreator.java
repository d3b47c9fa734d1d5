/*
 * Parcelable creator that rebuilds a ReadTimeItem by reading its fields in a fixed order through
 * static setters.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.message.ReadTimeItem;

public final class ReadTimeItemCreator implements Parcelable.Creator<com.alibaba.mobileim.channel.message.ReadTimeItem> {
	@Override
	public ReadTimeItem createFromParcel(Parcel source) {
		// The writer must use this exact order: string, int, int, long, byte, parcelable; any
		// mismatch misreads every later value.
		ReadTimeItem descItem = new ReadTimeItem();
		ReadTimeItem.setConversationId(descItem, source.readString());
		ReadTimeItem.setReadTime(descItem, source.readInt());
		ReadTimeItem.setUnreadCount(descItem, source.readInt());
		ReadTimeItem.setMsgId(descItem, source.readLong());
		// Only a byte of 1 means tribe; any other value reads as false.
		ReadTimeItem.setTribe(descItem, source.readByte() == 1 ? true : false);
		ReadTimeItem.setLastMessage(descItem, (MessageItem)source.readParcelable(MessageItem.class.getClassLoader()));
		return descItem;
	}

	@Override
	public ReadTimeItem[] newArray(int size) {
		return new ReadTimeItem[size];
	}
}
