/*
 * Carries a voice-call signal between processes as a Parcelable that holds no fields, so
 * parcelling writes nothing and the creator returns a new empty instance each time.
 */
package com.alibaba.mobileim.channel.itf.voip;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音通话的信令，经 IIChannelListener 跨进程传递
 */
public class VoipMessage implements Parcelable {

	public static final Parcelable.Creator<VoipMessage> CREATOR = new Parcelable.Creator<VoipMessage>() {
		@Override
		public VoipMessage createFromParcel(Parcel source) {
			return new VoipMessage();
		}

		@Override
		public VoipMessage[] newArray(int size) {
			return new VoipMessage[size];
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
