// Stand-in for the app monitor's network status receiver (outside code, not served): keeps the
// type and subtype of the network last reported by a connectivity broadcast.
package com.alibaba.mtl.appmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatusReceiver extends BroadcastReceiver {

    private static String access = "Unknown";
    private static String accessSubtype = "Unknown";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected()) {
            access = info.getTypeName();
            accessSubtype = info.getSubtypeName();
        } else {
            access = "Unknown";
            accessSubtype = "Unknown";
        }
    }

    public static String getAccess() {
        return access;
    }

    public static String getAccessSubtype() {
        return accessSubtype;
    }
}
