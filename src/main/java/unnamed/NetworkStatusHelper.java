/*
 * Keeps a cached network status and access point name. A connectivity receiver, which
 * startListener registers once on the application context, refreshes them. When a broadcast
 * changes the status, NetworkMonitor is told the new value. getStatus and the proxy helpers call
 * startListener themselves, so the first query sets everything up. Proxy information comes from
 * the system default proxy host and port, and is reported only while the network is connected.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.taobao.apad.core.APadApplication;

import org.apache.http.HttpHost;

/**
 * 当前网络状态，网络变化时通知NetworkMonitor的监听者
 */
public class NetworkStatusHelper {

    public enum NetworkStatus {
        NONE, NO, G2, G3, G4, WIFI;

        public boolean is2G() {
            return this == G2;
        }
    }

    /**
     * NONE holds only before the first update; afterwards the value is NO or a connected type.
     */
    private static volatile NetworkStatus status = NetworkStatus.NONE;
    private static volatile String apn = "";
    private static BroadcastReceiver receiver;

    public static synchronized void startListener() {
        // Guards against registering twice; being synchronized, concurrent first callers create
        // only one receiver.
        if (receiver != null) {
            return;
        }
        Context context = APadApplication.me();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Comparing the status before and after means repeated broadcasts with no change
                // notify no one.
                NetworkStatus previous = status;
                updateStatus(ctx);
                if (previous != status) {
                    NetworkMonitor.getInstance().notifyNetworkStatusChanged(status);
                }
            }
        };
        // Reads the current state before registering, so getStatus returns a real value straight
        // away.
        updateStatus(context);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static NetworkStatus getStatus() {
        startListener();
        return status;
    }

    static void updateStatus(Context context) {
        NetworkInfo info = null;
        // A failing or missing ConnectivityManager leaves info null, which is treated as no
        // network.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        if (info == null || !info.isConnected()) {
            status = NetworkStatus.NO;
            apn = "";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            status = NetworkStatus.WIFI;
            apn = "wifi";
        } else {
            // Mobile subtypes: the five listed older ones map to G2, LTE maps to G4, and every
            // other subtype, including unknown, maps to G3.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    status = NetworkStatus.G2;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    status = NetworkStatus.G4;
                    break;
                default:
                    status = NetworkStatus.G3;
                    break;
            }
            // Lower-cased extra info, or an empty string when there is none.
            apn = info.getExtraInfo() == null ? "" : info.getExtraInfo().toLowerCase();
        }
    }

    public static boolean isProxy() {
        return getHttpsProxyInfo() != null;
    }

    /**
     * 有代理时为接入点名称(wifi下为wifi)，否则为空
     */
    public static String getProxyType() {
        return isProxy() ? apn : "";
    }

    public static HttpHost getHttpsProxyInfo() {
        String host = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        // Returns null when no default host is set or the device is offline. The getStatus call
        // here may register the listener.
        if (host == null || host.length() == 0 || getStatus() == NetworkStatus.NO) {
            return null;
        }
        return new HttpHost(host, port);
    }
}
