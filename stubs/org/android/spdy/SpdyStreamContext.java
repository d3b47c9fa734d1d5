// Stand-in for the SPDY session library (outside code, not served): each request of a session
// is carried over plain HTTP (java.net.HttpURLConnection) to the same host.
package org.android.spdy;

public class SpdyStreamContext {

    public final int streamId;
    public final Spdycb callBack;
    public final Object streamContext;

    SpdyStreamContext(int streamId, Spdycb callBack, Object streamContext) {
        this.streamId = streamId;
        this.callBack = callBack;
        this.streamContext = streamContext;
    }
}
