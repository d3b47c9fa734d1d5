/*
 * Lets a multi-user chat member pass between processes as a Parcelable with no fields:
 * writeToParcel writes nothing and the creator builds a new empty instance for each read.
 */
package com.alibaba.mobileim.channel.itf.mpcsc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 多人会话的一个成员，经 IIChannelListener 跨进程传递
 */
public class RoomUserInfo implements Parcelable {

	public static final Parcelable.Creator<RoomUserInfo> CREATOR = new Parcelable.Creator<RoomUserInfo>() {
		@Override
		public RoomUserInfo createFromParcel(Parcel source) {
			return new RoomUserInfo();
		}

		@Override
		public RoomUserInfo[] newArray(int size) {
			return new RoomUserInfo[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
