/*
 * Static helpers read the active network from ConnectivityManager through one private lookup. Each
 * public method treats a null context, a missing service or an unconnected network as offline,
 * answering false, null or "none".
 */
package android.taobao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetWork {

    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // An active network that is not yet connected counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 当前连接的类型名，如WIFI、MOBILE；无连接返回null
     */
    public static String GetNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info == null || !info.isConnected() ? null : info.getTypeName();
    }

    /**
     * 返回wifi、2g、3g、4g，无连接返回none，其它返回unknown
     */
    public static String getNetConnType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any type other than Wi-Fi or mobile, such as Ethernet, reports "unknown".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        switch (info.getSubtype()) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return "2g";
        case TelephonyManager.NETWORK_TYPE_LTE:
            return "4g";
        default:
            // Any mobile subtype not listed above, including unknown or newer ones, reports 3g.
            // Only LTE is recognised as 4g.
            return "3g";
        }
    }
}
