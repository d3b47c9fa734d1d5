/*
 * Receives session-level SPDY callbacks and turns ping, connect and failure notifications into
 * SessionEvent objects. Each event goes to every stream callback on that session that implements
 * SessionEventListener. Pings and closes are also passed to SessionEvents2. A close is not sent to
 * the streams, and a failure cleans up the session before the streams are told. Custom control
 * frames and BIO pings are ignored.
 */
package unnamed;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SessionCb;
import org.android.spdy.SpdySession;
import org.android.spdy.SpdyStreamContext;
import org.android.spdy.Spdycb;
import org.android.spdy.SuperviseConnectInfo;

public class SessionCallbackDispatcher implements SessionCb {

    /**
     * ping回调
     */
    public void spdyPingRecvCallback(SpdySession session, long pingId_used_as_userdata, Object cb) {
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.i("ANet.ASessionCallbackDispatcher", "[spdyPingRecvCallback]" + session);
        }

        final SessionEvent event = new SessionEvent();
        event.session = session;
        event.pingId = pingId_used_as_userdata;
        event.context = cb;
        event.eventType = SessionEvent.EventType.SPDYPINGRECVCALLBACK;
        // The streams hear of the ping first, then SessionEvents2.
        dispatchCallback(session, event);

        SessionEvents2.onSpdyPingReceived(session);
    }

    /**
     * session建立回调
     */
    public void spdySessionConnectCB(SpdySession session, SuperviseConnectInfo superviseConnectInfo) {
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.i("ANet.ASessionCallbackDispatcher", "[spdySessionConnectCB]" + session);
        }

        final SessionEvent event = new SessionEvent();
        event.session = session;
        event.connectInfo = superviseConnectInfo;
        event.eventType = SessionEvent.EventType.SPDYSESSIONCONNECTCB;
        dispatchCallback(session, event);
    }

    /**
     * 建立连接失败
     */
    public void spdySessionFailedError(SpdySession session, int errorId, Object info_UNUSED) {
        TBSdkLog.i("ANet.ASessionCallbackDispatcher", "[spdySessionFailedError]");

        final SessionEvent event = new SessionEvent();
        event.session = session;
        event.errorCode = errorId;
        // The stream listeners receive errorCode; dispatchCallback cleans up the session before
        // they do.
        event.eventType = SessionEvent.EventType.SPDYSESSIONFAILEDERROR;
        dispatchCallback(session, event);
    }

    private void dispatchCallback(SpdySession session, final SessionEvent e) {
        if (session != null && e != null) {
            // The stream callbacks are fetched before cleanUp runs, so the fan-out covers the
            // streams registered when the event arrived.
            SpdyStreamContext[] cbs = session.getAllStreamCb();
            TBSdkLog.i("ANet.ASessionCallbackDispatcher", "[dispatcherCallBack] cb_size=" + (cbs == null ? 0 : cbs.length));

            if (SessionEvent.EventType.SPDYSESSIONFAILEDERROR == e.eventType) {
                try {
                    // A cleanUp error is only logged; dispatch to the streams still goes ahead.
                    session.cleanUp();
                } catch (Throwable throwable) {
                    TBSdkLog.w("ANet.ASessionCallbackDispatcher", "session colse() error", throwable);
                }
            }

            if (cbs != null) {
                for (int i = 0; i < cbs.length; i++) {
                    Spdycb callBack = cbs[i].callBack;
                    // Callbacks that are null or do not implement SessionEventListener are
                    // skipped.
                    if (callBack != null && (callBack instanceof SessionEventListener)) {
                        ((SessionEventListener) callBack).onSessionCallback(e);
                    }
                }
            } else {
                TBSdkLog.i("ANet.ASessionCallbackDispatcher", "cbs:" + cbs);
            }

        } else {
            TBSdkLog.w("ANet.ASessionCallbackDispatcher", "[dispatcherCallBack] session is null.");
        }
    }

    /**
     * 关闭状态回调
     */
    public void spdySessionCloseCallback(SpdySession session, Object streamId_increasingInteger, SuperviseConnectInfo superviseConnectInfo, int errorId) {
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.i("ANet.ASessionCallbackDispatcher", "[spdySessionCloseCallback]" + session);
        }

        // A close reaches SessionEvents2 only when connect info is present, and it never reaches
        // the stream callbacks.
        if(superviseConnectInfo != null) {
            SessionEvents2.onSessionClosed(session, superviseConnectInfo);
        }
    }

    public void spdyCustomControlFrameRecvCallback(SpdySession session, Object sessionUserData, int id, int type, int flags, int length, byte[] data) {
    }

    @Override
    public void bioPingRecvCallback(SpdySession session, int id) {

    }
}
