package org.garnevio.android.library.device;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceInfo {

	private Context mContext;
	private final String macAddressKey = "mac_address";

	public DeviceInfo(Context mContext) {
		super();
		// A null context leaves mContext null.
		if (mContext != null)
			this.mContext = mContext;
	}
}
