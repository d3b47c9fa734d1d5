/*
 * Performs one blocking HTTP request with HttpURLConnection and packs the status, the first value
 * of each header and the body into an HttpResponse. Failures are logged and reported through the
 * status code instead of thrown. The listener overload runs the same request, then calls the
 * listener on the calling thread.
 */
package android.taobao.windvane.connect;

import android.taobao.windvane.util.TaoLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import unnamed.ConnectorHostnameVerifier;

/**
 * 同步的HTTP连接
 */
public class HttpConnector {
    private static final String TAG = "HttpConnector";
    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 10000;

    /**
     * 失败时返回的响应状态码为-1，没有数据
     */
    public HttpResponse syncConnect(HttpRequest request) {
        HttpResponse response = new HttpResponse();
        // -1 stays the status unless the body is read in full, because the real code is only set
        // after that.
        response.setHttpCode(-1);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setHostnameVerifier(new ConnectorHostnameVerifier(this));
            }
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setInstanceFollowRedirects(request.isRedirect());
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            // Sends the request and blocks until the status line arrives.
            int code = conn.getResponseCode();
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    // Keys are lowercased and only the first value is kept; the null key, which is
                    // the status line, is skipped.
                    response.getHeaders().put(e.getKey().toLowerCase(), e.getValue().get(0));
                }
            }
            // For codes of 400 and above, getInputStream throws, so the body comes from
            // getErrorStream, which can be null when there is no body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                response.setData(out.toByteArray());
            }
            // Set last, so an exception while reading the body leaves -1 even though a status
            // arrived.
            response.setHttpCode(code);
        } catch (Exception e) {
            TaoLog.e(TAG, "syncConnect " + request.getUrl() + ": " + e);
        } finally {
            if (conn != null) {
                // Runs on both success and failure paths, releasing the connection.
                conn.disconnect();
            }
        }
        return response;
    }

    public HttpResponse syncConnect(HttpRequest request, HttpConnectListener<HttpResponse> listener) {
        HttpResponse response = syncConnect(request);
        if (listener != null) {
            // Called on the current thread after the request finishes, with -1 on failure.
            listener.onFinish(response, response.getHttpCode());
        }
        return response;
    }
}
