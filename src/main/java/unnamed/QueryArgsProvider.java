/*
 * Process-wide singleton that tracks whether the device is on wifi, mobile or offline.
 * setNetworkContext must run first: it stores the application context, reads the current type and
 * registers a connectivity receiver; each broadcast refreshes netType and, when the device
 * reconnects on a type different from the last one, asks HttpDnsManager for a new resolution.
 * getExtraQueryArgs turns the cached type into a query argument, and close unregisters the
 * receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * httpdns的网络状态管理：网络切换后重新请求解析，并为请求附带当前网络类型
 */
public class QueryArgsProvider {

    private static final QueryArgsProvider instance = new QueryArgsProvider();

    private Context context;
    private BroadcastReceiver receiver;
    /**
     * volatile because the receiver writes it on the main thread while getExtraQueryArgs, which is
     * not synchronized, may read it from other threads.
     */
    private volatile String netType;

    public static QueryArgsProvider getInstance() {
        return instance;
    }

    public synchronized void setNetworkContext(Context context) {
        // Only the first call with a non-null context takes effect; later calls are ignored until
        // close clears the context.
        if (this.context != null || context == null) {
            return;
        }
        // The application context is kept so that this singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        netType = readNetType();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                String current = readNetType();
                // Losing the network (current null) updates netType without a request; a change is
                // reported only on a connected type differing from the last, e.g. wifi to mobile
                // or null to wifi.
                boolean changed = current != null && !current.equals(netType);
                netType = current;
                if (changed) {
                    HttpDnsLogger.Logd("httpdns", "network changed:" + current);
                    HttpDnsManager.getInstance().httpDnsRequest(RequestType.HTTPDNSREQUEST_NETWORKCHANGE);
                }
            }
        };
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private String readNetType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        // Any connected type other than wifi is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public synchronized void close() {
        // With no receiver registered close does nothing, so a second call has no effect.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
            context = null;
        }
    }

    /**
     * 附加的查询参数，无网络时为null
     */
    public String getExtraQueryArgs() {
        // With wifi connected this gives 'netType=wifi'.
        return netType == null ? null : "netType=" + netType;
    }
}
