/*
 * Holds one process-wide TLS context built from a caller-supplied trust manager. Its socket
 * factory is installed on each HTTPS connection that ApiConnector opens. Plain HTTP connections,
 * and any connection made while no context is set, keep the platform defaults.
 */
package android.taobao.apirequest;

import android.taobao.util.TaoLog;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS请求使用的证书校验器，为null时用系统默认的校验
 */
public class X509TrustManagerStrategy {
    private static SSLContext sslContext;

    public static synchronized void setX509TrustManager(X509TrustManager trustManager) throws Exception {
        // Passing null restores the defaults. SSLContext errors propagate to the caller and leave
        // the previous context in place.
        if (trustManager == null) {
            sslContext = null;
            return;
        }
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, new TrustManager[] { trustManager }, null);
        sslContext = ctx;
    }

    static synchronized void apply(HttpURLConnection conn) {
        // Takes the same lock as the setter, so each connection sees either the old context or the
        // new one. A change affects only connections configured afterwards.
        if (sslContext != null && conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
            TaoLog.Logd("X509TrustManagerStrategy", "custom trust manager for " + conn.getURL().getHost());
        }
    }
}
