// Stand-in for the SPDY session library (outside code, not served): each request of a session
// is carried over plain HTTP (java.net.HttpURLConnection) to the same host.
package org.android.spdy;

public class SpdyErrorException extends RuntimeException {

    private final int spdyErrorCode;

    public SpdyErrorException(String msg, int spdyErrorCode) {
        super(msg);
        this.spdyErrorCode = spdyErrorCode;
    }

    public int SpdyErrorGetCode() {
        return spdyErrorCode;
    }
}
