/*
 * Parcelable with no fields. writeToParcel writes nothing and createFromParcel returns a new empty
 * item, so only the number of items in a list crosses the process boundary.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 好友推荐的一项，经 IIChannelListener 跨进程传递
 */
public class FriendRecommendItem implements Parcelable {

	public static final Parcelable.Creator<FriendRecommendItem> CREATOR = new Parcelable.Creator<FriendRecommendItem>() {
		@Override
		public FriendRecommendItem createFromParcel(Parcel source) {
			return new FriendRecommendItem();
		}

		@Override
		public FriendRecommendItem[] newArray(int size) {
			return new FriendRecommendItem[size];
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
