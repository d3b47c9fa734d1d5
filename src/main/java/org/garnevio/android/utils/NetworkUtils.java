/*
 * Reads the active network from ConnectivityManager and reports whether it is available, whether
 * it is connected, and what kind it is.
 */
package org.garnevio.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service is treated like having no network, so each public method then answers
		// false or null.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isAvailable();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * {连接类型, 子类型}：Wi-Fi为{"Wi-Fi", ""}，移动网络为{"2G/3G", 子类型名}；无连接时返回null
	 */
	public static String[] getConnectionInfo(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return null;
		}
		// Only Wi-Fi is singled out. Any other connected type is reported as 2G/3G with its
		// subtype name, for example {"2G/3G", "LTE"}.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return new String[] { "Wi-Fi", "" };
		}
		String subType = info.getSubtypeName();
		return new String[] { "2G/3G", subType == null ? "" : subType };
	}
}
