/*
 * Static helpers that read device facts from Build and PowerManager: a vendor-name check, the SDK
 * level, and whether the screen is off.
 */
package org.garnevio.android.utils;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class DeviceUtils {

	/**
	 * 判断是否为此厂家
	 * 
	 * @param manu 厂家或品牌名
	 */
	public static boolean isSpecialManuFacturer(String manu) {
		String makeStr = Build.MANUFACTURER;
		String brandStr = Build.BRAND;
		// Matches when either the trimmed manufacturer or the trimmed brand equals manu, ignoring
		// case.
		if (((makeStr != null) && makeStr.trim()
				.equalsIgnoreCase(manu)) ||

		(brandStr != null) && brandStr.trim()
				.equalsIgnoreCase(manu))
			return true;
		else
			return false;

	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isScreenOff(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A missing PowerManager counts as screen on.
		return pm != null && !pm.isScreenOn();
	}
}
