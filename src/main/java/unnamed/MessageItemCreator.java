/*
 * Parcelable creator that rebuilds a MessageItem, or a subclass whose name is in the parcel,
 * falling back to a plain MessageItem.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.mobileim.channel.message.MessageItem;

public final class MessageItemCreator implements Parcelable.Creator<com.alibaba.mobileim.channel.message.MessageItem> {
	@Override
	public MessageItem createFromParcel(Parcel source) {
		MessageItem msgItem = null;
		try {
			// The writer must put the concrete class name first; it is consumed here even when the
			// fallback path runs.
			String subMsgName = source.readString();
			Class<?> subMsgClass = Class.forName(subMsgName, false, MessageItemCreator.class.getClassLoader());
			// A class not extending MessageItem, or one that fails to load or instantiate, drops
			// to the base MessageItem below.
			if (MessageItem.class.isAssignableFrom(subMsgClass)) {
				msgItem = (MessageItem) subMsgClass.newInstance();
				msgItem.readFromParcel(source);
				return msgItem;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		msgItem = new MessageItem();
		msgItem.readFromParcel(source);
		return msgItem;
	}

	@Override
	public MessageItem[] newArray(int size) {
		return new MessageItem[size];
	}
}
