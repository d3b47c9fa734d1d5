// Stand-in for the bundled SPDY client library's request class (an HTTP client fork, outside code,
// not served): fetches a URL with a GET through SpduHttpClient (plain HttpURLConnection, no SPDY),
// retrying on failure, and keeps per host whether its last request failed.
package unnamed;

import android.content.Context;

import anetwork.channel.aidl.NetworkResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SpdyRequest {

    private static final SpduHttpClient client = new SpduHttpClient();
    private static final Set<String> failedHosts = ConcurrentHashMap.newKeySet();

    public SpdyRequest(Context context) {
    }

    public static boolean isSupportSpdy(String host) {
        return !failedHosts.contains(host);
    }

    public static void resetStat(String url) {
        try {
            failedHosts.remove(new URL(url).getHost());
        } catch (Exception e) {
            SpduLogger.Logw("SpdyRequest", "[resetStat] bad url: " + url);
        }
    }

    /**
     * 同步GET，失败时重试retry次；isRefreshMIMEType时按地址补上缺少的Content-Type。都失败返回null
     */
    public HttpResponse2 get(String url, Map<String, String> headers, boolean isRefreshMIMEType, boolean isSync, int retry) {
        int times = 1 + Math.max(retry, client.getSpdyRetryConnectionTime());
        String host = null;
        for (int i = 0; i < times; i++) {
            HttpURLConnection conn = null;
            try {
                URL u = new URL(url);
                host = u.getHost();
                conn = client.open(u);
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
                NetworkResponse response = new NetworkResponse(conn.getResponseCode());
                response.setDesc(conn.getResponseMessage());
                Map<String, List<String>> fields = new HashMap<String, List<String>>(conn.getHeaderFields());
                String mime = URLConnection.guessContentTypeFromName(u.getPath());
                if (isRefreshMIMEType && conn.getContentType() == null && mime != null) {
                    List<String> type = new ArrayList<String>();
                    type.add(mime);
                    fields.put("Content-Type", type);
                }
                response.setConnHeadFields(fields);
                InputStream in = response.getStatusCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
                if (in != null) {
                    response.setBytedata(read(in));
                }
                failedHosts.remove(host);
                return response;
            } catch (Exception e) {
                SpduLogger.Logw("SpdyRequest", "[get] failed " + (i + 1) + "/" + times + ": " + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        if (host != null) {
            failedHosts.add(host);
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        BufferPool pool = BufferPool.getDefault();
        byte[] buf = pool.take();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            pool.give(buf);
        }
    }
}
