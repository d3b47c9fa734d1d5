/*
 * Client that routes traffic through a proxy whose IP it resolves through HttpDnsManager for a
 * fixed host name. When getProperty(8) is true, the constructor starts a periodic timer, resolves
 * the proxy once and registers a receiver for connectivity changes. proxyRequest switches the
 * proxy to the resolved IP on port 8108 when status is not yet 3 or the IP has changed, then opens
 * one test connection. The application context is static and shared by all instances.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class SpdyProxyClient extends SpduBaseClient {
    private static Context appContext = null;
    private Timer timer = new Timer();
    private SpdyCheckTask spdyCheckTask = new SpdyCheckTask();
    Runnable proxyRunnable = new ProxyRequestRunnable(this);
    private BroadcastReceiver networkReceiver;

    public SpdyProxyClient(Context context, String ticket, String auth) {
        super();
        // Checked after super(), so the base setup has already run when this throws.
        if (null == context) {
            throw new IllegalArgumentException("Context == null");
        }
        spdyConfig.setPropery(24);
        spdyStatus.setStatus(3);
        appContext = context;
        spdyConfig.authenticationToken(ticket, auth);
        setSpdyRetryConnectionTime(3);

        // When true, the check task first fires after 600,000 ms and then repeats every 600,000
        // ms, which is ten minutes.
        if (spdyConfig.getProperty(8)) {
            // setAlarm 10分钟定时
            timer.schedule(spdyCheckTask, 600 * 1000, 600 * 1000);
            // 首次请求代理
            proxyRequest();
            // 网络切换注册广播
            networkReceiver = new NetworkChangeReceiver(this);
            // The receiver is registered on the given context for CONNECTIVITY_ACTION broadcasts
            // only.
            IntentFilter rxIntentFilter = new IntentFilter();
            rxIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(networkReceiver, rxIntentFilter);
        }
    }

    /**
     * 通过一次请求初始化代理连接
     */
    private void initProxyConnection() {
        try {
            // Re-checks the property, so the test connection is skipped unless getProperty(8) is
            // true.
            if (spdyConfig.getProperty(8)) {
                String testUrl = "http://m.shop.example/";
                URL url = new URL(testUrl);
                open(url).connect();
                SpduLogger.Logd("SPDU_OkHttpClient", "[initProxyConnnection] - init connection success");
            }
        } catch (Exception e) {
            // Failures are logged and swallowed; the proxy setting made before this call stays in
            // place.
            SpduLogger.Logw("SPDU_OkHttpClient", "[initProxyConnnection] - init connection failed");
            e.printStackTrace();
        }
    }

    /**
     * 10分钟周期性检查是否在线，不在线则请求
     */
    public class SpdyCheckTask extends TimerTask {

        @Override
        public void run() {
            SpduLogger.Logf("SPDU_OkHttpClient", "[spdyCheck] - ");

            // Status 3 is what proxyRequest sets after enabling the proxy, so the periodic check
            // resolves again only while that has not happened.
            if (spdyStatus.getStatus() == 3) {
                // nothing
            } else {
                // send proxyRequest request
                proxyRequest();
            }
        }
    }

    public String doProxyRequest() {
        String responseData = null;
        try {
            HttpDnsManager httpDnsManager = HttpDnsManager.getInstance();
            // Registering the host first makes a cache miss queue a lookup, so the returned IP may
            // be null on the first call.
            httpDnsManager.setHosts("server.spdu.force");
            String host = "server.spdu.force";
            responseData = httpDnsManager.getIpByHttpDns(host);
        } catch (Exception ex) {

            SpduLogger.Loge("SPDU_OkHttpClient", "[OkHttpClient] - Unknown Host");

        }

        return responseData;
    }

    public void proxyRequest() {
        String proxyIP;
        try {
            proxyIP = doProxyRequest();
            // A null IP leaves the proxy and status untouched; while status is not 3, the timer
            // task retries later.
            if (proxyIP != null) {
                // Once the proxy is enabled, only a changed IP leads to a new proxy setting and a
                // new test connection.
                if (spdyStatus.getStatus() == 3) {
                    // compare
                    if (proxyIP.equals(spdyConfig.getSpdyProxyIP())) {
                        // nothing
                    } else {
                        // change proxy
                        spdyConfig.setSpdyProxy(proxyIP, 8108);
                        SpduLogger.Logd("SPDU_OkHttpClient", "[proxyRequest] - spdy proxy changed.");

                        // init connection
                        initProxyConnection();
                    }
                } else {
                    // enable proxy
                    spdyConfig.setSpdyProxy(proxyIP, 8108);
                    spdyStatus.setStatus(3);
                    SpduLogger.Logd("SPDU_OkHttpClient", "[proxyRequest] - spdy proxy enabled.");

                    // init connection
                    initProxyConnection();
                }
            }
        } catch (Exception e) {

        }
    }

    public static Context getContext() {
        return appContext;
    }
}
