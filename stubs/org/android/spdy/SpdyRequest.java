// Stand-in for the SPDY session library (outside code, not served): each request of a session
// is carried over plain HTTP (java.net.HttpURLConnection) to the same host.
package org.android.spdy;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class SpdyRequest {

    private final URL url;
    private final String method;
    private final int readTimeout;
    private final int connectTimeout;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    /**
     * The priority argument is ignored in this stub, whereas SPDY carries a priority for each
     * stream it opens.
     */
    public SpdyRequest(URL url, String method, RequestPriority priority, int readTimeout, int connectTimeout) {
        this.url = url;
        this.method = method;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    public void addHeaders(Map<String, String> map) {
        if (map != null) {
            headers.putAll(map);
        }
    }

    public URL getUrl() {
        return url;
    }

    String getAuthority() {
        int port = url.getPort() < 0 ? url.getDefaultPort() : url.getPort();
        return url.getProtocol() + "://" + url.getHost() + ":" + port;
    }

    String getMethod() {
        return method;
    }

    int getReadTimeout() {
        return readTimeout;
    }

    int getConnectTimeout() {
        return connectTimeout;
    }

    Map<String, String> getHeaders() {
        return headers;
    }
}
