/*
 * Opens SPDY sessions ahead of time to each allowed host that has no kept-alive session yet. It
 * runs only when no proxy is set, heartbeats are configured and SPDY is enabled. Each attempt
 * carries a PreConnectCallback, which records the session on connect and retries once on failure.
 */
package unnamed;

import android.content.Context;
import android.webkit.CookieSyncManager;

import mtopsdk.common.util.TBSdkLog;

final class PreConnectTask implements Runnable {
    final Context context;

    PreConnectTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.d("ANet.SessionPreConnector", "isBackground=" + AppStateUtil.isAppBackground() + " isProxy=" + NetworkStatus.isProxy() + " networkType=" + NetworkStatus.getStatus() + " heartbeat=" + SessionConfig.getHeartbeatInterval());
        }
        if (!NetworkStatus.isProxy() && SessionConfig.getHeartbeatInterval() > 0 && SessionConfig.getIsSpdyEnable()) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.createInstance(context);
            // Hosts ending in "-ssl" connect over https to the name without that suffix. The
            // membership check uses the same suffixed keys that SessionAliveKeeper stores.
            for (String host : SessionConfig.allowedHosts) {
                if (!SessionAliveKeeper.getCurrHostSet().contains(host)) {
                    try {
                        if (TBSdkLog.isPrintLog()) {
                            TBSdkLog.d("ANet.SessionPreConnector", "try preConnect for host=" + host);
                        }
                        RequestConfig request = new RequestConfig(null, RequestConfig.SPDY_3_2);
                        request.setOrigUrl(SessionPreConnector.buildPreConnectUrl(host, host.endsWith("-ssl")));
                        SpdyEngine.sendSocket(request, null, new SessionPreConnector.PreConnectCallback(request));
                    } catch (Exception e) {
                        if (TBSdkLog.isPrintLog()) {
                            TBSdkLog.w("ANet.SessionPreConnector", "pre connect failed.", e);
                        }
                    }
                }
            }
        }
    }
}
