/*
 * Reports the API level of the running Android release.
 */
package org.garnevio.android.utils;

import android.os.Build;

public class SystemUtils {

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
}
