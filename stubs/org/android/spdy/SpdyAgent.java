// Stand-in for the SPDY session library (outside code, not served): each request of a session
// is carried over plain HTTP (java.net.HttpURLConnection) to the same host.
package org.android.spdy;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one session per scheme, host and port.
 */
public class SpdyAgent {

    private final Map<String, SpdySession> sessions = new ConcurrentHashMap<String, SpdySession>();
    private volatile SpdySessionKind sessionKind;

    private SpdyAgent(SpdySessionKind kind) {
        this.sessionKind = kind;
    }

    public static SpdyAgent getInstance(Context context, SpdyVersion version, SpdySessionKind kind) {
        return new SpdyAgent(kind);
    }

    public void setSessionKind(SpdySessionKind kind) {
        this.sessionKind = kind;
    }

    /** the open session for the request's host, or null */
    public SpdySession getSession(SpdyRequest request) {
        return sessions.get(request.getAuthority());
    }

    /**
     * Opens a session for the request's host (sessionCb hears its events) and starts the request
     * on it.
     */
    public SpdySession submitRequest(SpdyRequest request, SpdyDataProvider dataProvider, Object sessionUserData,
            Object streamUserData, Spdycb cb, SessionCb sessionCb, Object sslContext, int flags) {
        String authority = request.getAuthority();
        SpdySession session = new SpdySession(this, authority, sessionCb, sessionUserData);
        sessions.put(authority, session);
        session.submitRequest(request, dataProvider, streamUserData, cb);
        return session;
    }

    void removeSession(String authority, SpdySession session) {
        sessions.remove(authority, session);
    }
}
