package org.garnevio.android.utils;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

/**
 * 设备工具，isSpecialManuFacturer见unnamed.DeviceUtils
 */
public class DeviceUtils extends unnamed.DeviceUtils {

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isScreenOff(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm != null && !pm.isScreenOn();
	}
}
