// Stand-in for the SPDY session library (outside code, not served): each request of a session
// is carried over plain HTTP (java.net.HttpURLConnection) to the same host.
package org.android.spdy;

/** session callbacks */
public interface SessionCb {

    void spdySessionConnectCB(SpdySession session, SuperviseConnectInfo info);

    void spdySessionFailedError(SpdySession session, int errorCode, Object sessionUserData);

    void spdySessionCloseCallback(SpdySession session, Object sessionUserData, SuperviseConnectInfo info, int errorCode);

    void spdyPingRecvCallback(SpdySession session, long pingId, Object sessionUserData);

    void spdyCustomControlFrameRecvCallback(SpdySession session, Object sessionUserData, int id, int type, int flags, int length, byte[] data);

    void bioPingRecvCallback(SpdySession session, int id);
}
