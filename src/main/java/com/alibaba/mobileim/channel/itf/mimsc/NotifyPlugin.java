/*
 * Lets a plugin notice pass between processes as a Parcelable that carries no fields:
 * writeToParcel writes nothing and createFromParcel reads nothing, returning a fresh instance each
 * time.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件推送的通知，经 IIChannelListener 跨进程传递
 */
public class NotifyPlugin implements Parcelable {

	public static final Parcelable.Creator<NotifyPlugin> CREATOR = new Parcelable.Creator<NotifyPlugin>() {
		@Override
		public NotifyPlugin createFromParcel(Parcel source) {
			return new NotifyPlugin();
		}

		@Override
		public NotifyPlugin[] newArray(int size) {
			return new NotifyPlugin[size];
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
