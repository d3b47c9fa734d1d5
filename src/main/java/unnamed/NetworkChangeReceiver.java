/*
 * Connectivity broadcast receiver tied to one proxy client. Whenever a broadcast arrives while the
 * active network is connected, it starts a new named thread that calls the owner's proxyRequest.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络切换后重新请求spdy代理地址
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    final SpdyProxyClient owner;

    NetworkChangeReceiver(SpdyProxyClient owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Disconnect broadcasts and a missing ConnectivityManager are ignored. Every connected
        // broadcast starts its own thread.
        if (info != null && info.isConnected()) {
            // 代理查询要联网，不在主线程执行
            new Thread(new Runnable() {
                @Override
                public void run() {
                    owner.proxyRequest();
                }
            }, "SpdyProxyRequest").start();
        }
    }
}
