// Stand-in for the SPDY session library (outside code, not served): each request of a session
// is carried over plain HTTP (java.net.HttpURLConnection) to the same host.
package org.android.spdy;

/** timestamps (ms) and sizes (bytes) of one stream */
public class SuperviseData {
    public long requestStart;
    public long sendStart;
    public long sendEnd;
    public long responseEnd;
    public int bodySize;
    public int compressSize;
    public int recvBodySize;
}
