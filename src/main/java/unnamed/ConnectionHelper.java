/*
 * Performs one blocking HTTP or HTTPS exchange described by a RequestConfig and returns the
 * outcome as an HttpResult2. connect picks the URL, then getConnection opens it (through the
 * system proxy on Wi-Fi) and applies HTTPS settings, timeouts and headers. connect then writes any
 * POST body and reads the headers, which also copies cookies into the WebView cookie store. It
 * then either hands a redirect target to the config or streams the body to the DataCallback.
 * RequestStatistics is told about each stage as it finishes. Redirects and retries are not
 * repeated here; connect only sets flags on the result and updates the config, and marks failures
 * with the negative codes -1 and -6.
 */
package unnamed;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import mtopsdk.common.util.TBSdkLog;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.conn.ConnectTimeoutException;

public class ConnectionHelper {
    public ConnectionHelper() {
    }

    /**
     * Any Throwable raised during the exchange is caught, so callers learn the outcome only from
     * the returned code and flags. The connection is disconnected in the finally block, so the
     * body has to be fully read inside the try block.
     */
    public static HttpResult2 connect(RequestConfig conn, DataCallback callback, RequestStatistics monitor) {
        HttpResult2 ret = new HttpResult2();
        boolean needRetry = false;
        boolean forceRetry = false;
        HttpURLConnection con = null;
        int httpResponseCode = 0;
        byte[] out = null;
        Map header = null;

        URL url = null;
        // The IP-form URL is used only when the request asks for it and NetworkStatus has not
        // degraded IP use. Otherwise the original URL is used and the IP flag is cleared, so the
        // 500 check below treats the request as a normal one.
        if (conn.isIpRequest()) {
            if (!NetworkStatus.isIpDegrade()) {
                url = conn.getIpUrl();
            }
        }

        if (url == null) {
            url = conn.getOrigUrl();
            conn.setIpRequest(false);
        }

        TBSdkLog.i("ANet.ConnectionHelper", "REQUEST_URL:" + url);
        if (url != null) {
            // With no network, no connection is opened and the result code is -1; with no usable
            // URL at all, it is -6.
            if (NetworkStatus.getStatus() != NetworkStatus.Status.NO) {
                try {
                    monitor.onStarted();
                    con = (HttpURLConnection) getConnection(conn, url);
                    if (con != null) {
                        monitor.onTraceRequest(con, conn.getHost());
                        monitor.onDnsed();
                        // Each monitor call comes right after the step it names, so the recorded
                        // stages follow connect, body upload and response in that order.
                        con.connect();
                        monitor.onConnected();
                        writePostData(con, conn);
                        monitor.onPosted();
                        monitor.onTraceRequestBody(conn.getClonedRequestBody());
                        httpResponseCode = con.getResponseCode();
                        // A 500 from an IP-form URL skips headers and body. forceRetry plus the
                        // cleared IP flag means a repeat call on the same config falls back to
                        // getOrigUrl in the URL choice above.
                        if (httpResponseCode == 500 && conn.isIpRequest()) {
                            // IP直连返回500时改用原始地址并强制重试
                            forceRetry = true;
                            conn.setIpRequest(false);
                        } else {
                            header = readResponseHeads(con);
                            monitor.onResponseCode(httpResponseCode, header);
                            TBSdkLog.d("ANet.ConnectionHelper", "url:" + url + " response code:" + httpResponseCode + " response header:" + header);
                            if (isRedirectCode(httpResponseCode) && conn.getFollowRedirects()) {
                                String location = con.getHeaderField("Location");
                                TBSdkLog.i("ANet.ConnectionHelper", "location: " + location);
                                if (location != null) {
                                    if (location.startsWith("http")) {
                                        conn.updateRequest(new URL(location));
                                    } else if (location.startsWith("//")) {
                                        conn.updateRequest(new URL(url.getProtocol() + ":" + location));
                                    } else {
                                        conn.updateRequest(new URL(url, location));
                                    }

                                    ret.setNeedRedirect(true);
                                } else {
                                    // A redirect code without a Location header goes to the
                                    // callback, but no body is read, so out stays null.
                                    callback.onResponseCode(httpResponseCode, header);
                                }
                            } else {
                                // The callback gets the status and headers before any body chunk
                                // arrives through readResponseBody.
                                callback.onResponseCode(httpResponseCode, header);
                                out = readResponseBody(con, callback, monitor);
                            }
                        }
                    }
                } catch (SocketTimeoutException ex) {
                    // The code becomes -1 only if no status had been read yet. A timeout while
                    // reading the body keeps the real status, e.g. 200 with needRetry true and a
                    // null body.
                    needRetry = true;
                    if (httpResponseCode == 0) {
                        httpResponseCode = -1;
                    }

                    monitor.onSocketTimeout(url);
                    TBSdkLog.w("ANet.ConnectionHelper", "SocketTimeout url=" + url, ex);
                } catch (ConnectTimeoutException ex) {
                    needRetry = true;
                    if (httpResponseCode == 0) {
                        httpResponseCode = -1;
                    }

                    monitor.onConnectTimeout(url);
                    TBSdkLog.w("ANet.ConnectionHelper", "ConnectTimeout url=" + url, ex);
                } catch (Throwable ex) {
                    // Any other failure, including a ClassCastException from getConnection for a
                    // non-HTTP URL, sets no retry flag.
                    if (httpResponseCode == 0) {
                        httpResponseCode = -1;
                    }

                    monitor.onException(ex.getMessage());
                    TBSdkLog.w("ANet.ConnectionHelper", "Exception occur url=" + url, ex);
                } finally {
                    if (con != null) {
                        try {
                            // Disconnect errors are only logged, so they cannot replace the result
                            // being built.
                            con.disconnect();
                        } catch (Throwable disconnectError) {
                            TBSdkLog.w("ANet.ConnectionHelper", "http disconnect Exception.", disconnectError);
                        }
                    }

                }
            } else {
                httpResponseCode = -1;
                monitor.onException("NO_NET");
            }
        } else {
            httpResponseCode = -6;
        }

        // The result is filled on every path, including the early -1 and -6 cases, and the trace
        // calls run even when nothing was sent.
        ret.setHttpCode(httpResponseCode);
        ret.setOut(out);
        ret.setNeedRetry(needRetry);
        ret.setHeader(header);
        ret.setForceRetry(forceRetry);
        monitor.onTraceResponse(httpResponseCode, header);
        monitor.onTraceResponseBody(out);
        monitor.onTrace();
        return ret;
    }

    /**
     * Accepts 300–399 except 304 Not Modified, which names no new location: 301, 302 and 307 give
     * true, 304 gives false.
     */
    private static boolean isRedirectCode(int code) {
        return code >= 300 && code < 400 && code != 304;
    }

    /**
     * Runs only for POST, relying on configureConnection having set doOutput. Errors from
     * getOutputStream or postData are printed rather than rethrown, so connect still goes on to
     * read the response.
     */
    private static void writePostData(HttpURLConnection conn, RequestConfig p) {
        if ("POST".equalsIgnoreCase(p.getMethod())) {
            TBSdkLog.i("ANet.ConnectionHelper", "[postData]");
            OutputStream output = null;

            try {
                output = conn.getOutputStream();
                p.postData(output);
            } catch (Exception postError) {
                postError.printStackTrace();
            } finally {
                if (output != null) {
                    try {
                        output.flush();
                        output.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }

            }
        }

    }

    /**
     * Returns the whole body, or null if no stream was available or reading failed. Each chunk is
     * also passed to the callback as it arrives.
     */
    private static byte[] readResponseBody(HttpURLConnection conn, DataCallback cb, RequestStatistics stat) throws IOException {
        String contentEncoding = null;
        GZIPInputStream dataInputStream = null;
        InputStream in = null;
        byte[] out = null;

        try {
            boolean first = true;

            try {
                in = conn.getInputStream();
            } catch (FileNotFoundException notFound) {
                // HttpURLConnection throws FileNotFoundException from getInputStream for statuses
                // such as 404, so the error stream is tried to still deliver the error body.
                try {
                    in = conn.getErrorStream();
                } catch (Exception errorStreamError) {
                    TBSdkLog.w("ANet.ConnectionHelper", "getErrorStream error", notFound);
                }

                TBSdkLog.w("ANet.ConnectionHelper", "getInputStream error", notFound);
            }

            if (in == null) {
                // This early return happens inside the try block, so onDataFinished below is not
                // called when there is no stream.
                return out;
            }

            contentEncoding = conn.getContentEncoding();
            // Only an exact, case-sensitive "gzip" Content-Encoding is unwrapped; any other
            // encoding is passed on as raw bytes.
            if (contentEncoding != null && "gzip".compareTo(contentEncoding) == 0) {
                dataInputStream = new GZIPInputStream(in);
                in = new DataInputStream(dataInputStream);
            } else {
                in = new DataInputStream(in);
            }

            ByteArrayOutputStream allData = new ByteArrayOutputStream();
            // The value is -1 when the server sends no length, and it reaches the callback
            // unchanged as an int.
            long contentLength = conn.getContentLength();
            ByteArrayOutputStream out1 = null;
            byte[] buffer = new byte[2048];
            int len = 0;
            int finishedSize = 0;

            try {
                // Each read returns at most 2048 bytes. finishedSize counts chunks, not bytes: a
                // 5000-byte body might arrive as 2048, 2048 and 904, with indexes 1 to 3. Each
                // chunk is copied into a fresh array for the callback, while allData collects the
                // full body.
                while ((len = ((DataInputStream) in).read(buffer, 0, 2048)) != -1) {
                    out1 = new ByteArrayOutputStream();
                    allData.write(buffer, 0, len);
                    out1.write(buffer, 0, len);
                    if (first) {
                        stat.onDataFirstReceived();
                        first = false;
                    }

                    ++finishedSize;
                    TBSdkLog.i("ANet.ConnectionHelper", "index:" + finishedSize + " ch:" + len);
                    cb.onDataReceiveSize(finishedSize, len, (int) contentLength, out1.toByteArray());
                    out1.close();
                }

                out = allData.toByteArray();
            } catch (Exception readError) {
                TBSdkLog.w("TAG", "readResponseContent error", readError);
            } finally {
                if (out1 != null) {
                    out1.close();
                }

            }
        } finally {
            if (in != null) {
                // Closing in closes the DataInputStream wrapper chain; the GZIP stream is also
                // closed directly.
                in.close();
            }

            if (dataInputStream != null) {
                dataInputStream.close();
            }

        }

        stat.onDataFinished(out == null ? 0L : (long) out.length);
        return out;
    }

    /**
     * Also stores cookies as a side effect. The map from getHeaderFields can hold a null key for
     * the status line, which storeCookies skips.
     */
    public static Map<String, List<String>> readResponseHeads(HttpURLConnection conn) {
        Map header = conn.getHeaderFields();
        TBSdkLog.i("ANet.ConnectionHelper", "[readResponseHeads]" + conn.getURL().toString() + " header" + header);
        storeCookies(conn.getURL().toString(), header);
        return header;
    }

    /**
     * Only Set-Cookie and Set-Cookie2 headers are used, matched in any case. Each value may parse
     * into several CookieItems, and each item is stored under the request URL. A parse failure
     * skips only that one header value. Nothing happens if the URL or the header map is null.
     */
    public static void storeCookies(String url, Map<String, List<String>> headers) {
        if (url != null && headers != null) {
            try {
                Iterator entryIterator = headers.entrySet().iterator();

                while (entryIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) entryIterator.next();
                    String key = (String) entry.getKey();
                    if (key != null && (key.equalsIgnoreCase("Set-cookie") || key.equalsIgnoreCase("Set-cookie2"))) {
                        List value = (List) entry.getValue();
                        Iterator valueIterator = value.iterator();

                        while (valueIterator.hasNext()) {
                            String v = (String) valueIterator.next();

                            try {
                                List cookieItems = CookieItem.parse(v);
                                Iterator cookieIterator = cookieItems.iterator();

                                while (cookieIterator.hasNext()) {
                                    CookieItem cookieItem = (CookieItem) cookieIterator.next();
                                    TBSdkLog.d("ANet.ConnectionHelper", "store cookie:" + cookieItem.toString());
                                    CookieManager.getInstance().setCookie(url, cookieItem.toString());
                                }
                            } catch (Exception parseError) {
                                TBSdkLog.w("ANet.ConnectionHelper", "store cookies error", parseError);
                            }
                        }

                        // The cookie store is synced once per matching header name, after all of
                        // that header's values are written.
                        CookieSyncManager.getInstance().sync();
                    }
                }
            } catch (Exception storeError) {
                storeError.printStackTrace();
            }

        }
    }

    public static URLConnection getConnection(RequestConfig conn, URL url) throws IOException {
        Proxy proxy = null;
        // A proxy is used only on Wi-Fi and only when the system reports a default proxy host; on
        // other networks the connection goes direct.
        if (android.net.Proxy.getDefaultHost() != null && NetworkStatus.Status.WIFI == NetworkStatus.getStatus()) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
        }

        Object urlConnection;
        if (proxy != null) {
            urlConnection = (HttpURLConnection) url.openConnection(proxy);
        } else {
            urlConnection = (HttpURLConnection) url.openConnection();
        }

        if ("https".equalsIgnoreCase(url.getProtocol())) {
            // HTTPS settings are applied before configureConnection, which sets the parts common
            // to both schemes.
            configureHttps((HttpURLConnection) urlConnection, conn);
        }

        configureConnection((HttpURLConnection) urlConnection, conn);
        return (URLConnection) urlConnection;
    }

    private static void configureHttps(HttpURLConnection conn, RequestConfig p) {
        // Below API 8 this only logs, so HTTPS runs with the platform defaults. From API 8 up, a
        // proxy socket factory is added when NetworkStatus reports HTTPS proxy info, and the
        // custom hostname verifier is always set.
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            TBSdkLog.i("ANet.ConnectionHelper", "Froyo 以下版本不支持https");
        } else {
            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
            HttpHost host = NetworkStatus.getHttpsProxyInfo();
            if (host != null) {
                httpsConn.setSSLSocketFactory(new ProxySslSocketFactory(host.getHostName(), host.getPort(), (SSLSocketFactory) null, p.getUserAgent()));
            }

            httpsConn.setHostnameVerifier(new ConnectionHostnameVerifier(httpsConn));
        }
    }

    private static void configureConnection(HttpURLConnection conn, RequestConfig p) {
        if (conn != null) {
            int connectionTimeout = p.getConnectTimeout();
            conn.setConnectTimeout(connectionTimeout);
            TBSdkLog.i("ANet.ConnectionHelper", "REQUEST_CONNECTTIMEOUT:" + connectionTimeout);
            int readTimeout = p.getReadTimeout();
            conn.setReadTimeout(readTimeout);
            TBSdkLog.i("ANet.ConnectionHelper", "REQUEST_READTIMEOUT:" + readTimeout);
            URL url = conn.getURL();
            // These fixed headers are set first. Extra headers are then added with
            // addRequestProperty, so a repeated name gets a second value instead of replacing the
            // first.
            conn.setRequestProperty("User-Agent", p.getUserAgent());
            conn.setRequestProperty("TB-UA", p.getTbUa());
            conn.setRequestProperty("Accept-Encoding", p.getAcceptencoding());
            conn.setRequestProperty("Connection", "keep-alive");
            List headers = p.getHeaders();
            if (headers != null && headers.size() > 0) {
                // The list's monitor is held during the loop, so other code that locks the same
                // list cannot change it partway through.
                synchronized (headers) {
                    for (int i = 0; i < headers.size(); ++i) {
                        Header header = (Header) headers.get(i);
                        if (header != null) {
                            conn.addRequestProperty(header.getName(), header.getValue());
                        }
                    }
                }
            }

            TBSdkLog.i("ANet.ConnectionHelper", "REQUEST_HEADER:" + headers + "  url:" + url);
            conn.setInstanceFollowRedirects(false);

            try {
                // If the method is rejected, the error is logged and the connection keeps
                // HttpURLConnection's default of GET.
                conn.setRequestMethod(p.getMethod());
                TBSdkLog.i("ANet.ConnectionHelper", "REQUEST_METHOD:" + p.getMethod());
            } catch (ProtocolException protocolException) {
                TBSdkLog.w("ANet.ConnectionHelper", "conn.setRequestMethod error.", protocolException);
            }

            if ("POST".equalsIgnoreCase(p.getMethod())) {
                // doOutput is required for writePostData to get an output stream.
                conn.setDoOutput(true);
                conn.setDoInput(true);
            }

            if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                // Setting the system property turns keep-alive off for every later connection in
                // the process on these API levels, whatever the Connection header says.
                System.setProperty("http.keepAlive", "false");
            }

        }
    }
}
