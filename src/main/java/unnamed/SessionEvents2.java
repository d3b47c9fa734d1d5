/*
 * Four static callbacks for SPDY events. Only connect and close touch SessionAliveKeeper, while
 * the ping and stream callbacks only log. Each log call is guarded by TBSdkLog.isPrintLog().
 */
package unnamed;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdySession;
import org.android.spdy.SuperviseConnectInfo;
import org.android.spdy.SuperviseData;

/**
 * spdy session 的生命周期事件：建立的 session 交给 SessionAliveKeeper 保活，关闭时撤销保活
 */
public class SessionEvents2 {
    private static final String TAG = "ANet.SessionEvents";

    /**
     * host 以 "-ssl" 结尾表示 SSL 连接
     */
    public static void onSessionConnect(SpdySession session, String host, String port) {
        boolean ssl = host != null && host.endsWith("-ssl");
        // Strips the four-character suffix before storing, so "shop-ssl" is kept under "shop" with
        // ssl true; a null host stays null with ssl false.
        SessionAliveKeeper.tryPutSession(ssl ? host.substring(0, host.length() - 4) : host, ssl, session);
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.d(TAG, "session connected. host=" + host + ":" + port + " session=" + session);
        }
    }

    public static void onSessionClosed(SpdySession session, SuperviseConnectInfo connectInfo) {
        SessionAliveKeeper.clearSession(session);
        if (TBSdkLog.isPrintLog()) {
            // connectInfo is dereferenced only when logging is on.
            TBSdkLog.d(TAG, "session closed. session=" + session + " connectTime=" + connectInfo.connectTime);
        }
    }

    public static void onSpdyPingReceived(SpdySession session) {
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.d(TAG, "ping received. session=" + session);
        }
    }

    public static void onStreamClosed(SpdySession session, SuperviseData data) {
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.d(TAG, "stream closed. session=" + session);
        }
    }
}
