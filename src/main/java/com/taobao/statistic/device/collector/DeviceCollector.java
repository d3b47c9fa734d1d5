/*
 * Reads three identifiers through DeviceInfo and bundles them into one DeviceIdentity.
 */
package com.taobao.statistic.device.collector;

import android.content.Context;

import org.garnevio.android.library.device.DeviceInfo;

/**
 * 采集设备标识
 */
public class DeviceCollector {

	/**
	 * context为null时返回null
	 */
	public static DeviceIdentity collect(Context context) {
		if (context == null) {
			return null;
		}
		DeviceInfo info = new DeviceInfo(context);
		return new DeviceIdentity(info.getImei(), info.getImsi(), info.getUtdid());
	}
}
