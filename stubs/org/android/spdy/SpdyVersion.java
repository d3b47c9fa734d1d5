// Stand-in for the SPDY session library (outside code, not served): each request of a session
// is carried over plain HTTP (java.net.HttpURLConnection) to the same host.
package org.android.spdy;

public enum SpdyVersion {
    SPDY2, SPDY3
}
