/*
 * Performs an HTTP GET through the HttpClient created by HttpTask. requestResource adds the
 * User-Agent, a gzip Accept-encoding and any caller headers, reads the body (unzipping it when the
 * response says gzip), and shuts the connection manager down. It returns the raw bytes and, when a
 * callback is present, also reports the outcome: a UTF-8 string on success or an error code on
 * failure. execute and simpleHttpRequest both go through requestResource.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 类说明：http get请求，有回调时结果以字符串交给回调
 */
public class GetTask extends HttpTask {

    private static final String TAG = GetTask.class.getSimpleName();

    /**
     * Optional extra request headers, or null for none. They are added with addHeader, so a key
     * that matches a default header adds a second header and does not replace it.
     */
    private Map<String, String> headers;

    public GetTask(String url, Map<String, String> headers, ResultCallback2 callback) {
        super(callback, url);
        this.headers = headers;
    }

    public GetTask(String url, ResultCallback2 callback) {
        this(url, null, callback);
    }

    public GetTask(String url) {
        this(url, null, null);
    }

    @Override
    protected byte[] execute() {
        return requestResource();
    }

    /**
     * 失败时返回 null；错误码同 HttpRequestTask：9 超时，8 网络异常，255 非200返回
     */
    public byte[] requestResource() {
        HttpClient httpclient = createHttpClient();
        // Without a client the method returns null at once, and the callback is not called.
        if (httpclient == null) {
            return null;
        }
        byte[] data = null;
        int errorCode = 0;
        InputStream in = null;
        try {
            HttpGet get = new HttpGet(url);
            get.addHeader("User-Agent", userAgent);
            get.addHeader("Accept-encoding", "gzip");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    get.addHeader(header.getKey(), header.getValue());
                }
            }
            HttpResponse response = httpclient.execute(get);
            HttpEntity entity = response.getEntity();
            // A non-200 status or a missing entity leaves data null with code 255.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK || entity == null) {
                Logger3.w(TAG, "url:" + url + " httpCode:" + response.getStatusLine().getStatusCode());
                errorCode = 255;
            } else {
                in = entity.getContent();
                Header encoding = response.getFirstHeader("Content-Encoding");
                // equalsIgnoreCase means "GZIP" also matches.
                if (encoding != null && encoding.getValue().equalsIgnoreCase("gzip")) {
                    in = new GZIPInputStream(in);
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                data = bos.toByteArray();
            }
        } catch (SocketTimeoutException e) {
            // Caught before IOException because SocketTimeoutException is a subclass of it; a
            // timeout maps to 9.
            Logger3.w(TAG, "SocketTimeoutException", e);
            errorCode = 9;
        } catch (IOException e) {
            Logger3.w(TAG, "IOException", e);
            errorCode = 8;
        } catch (RuntimeException e) {
            // Covers runtime failures such as an invalid URL rejected by HttpGet, which map to 8
            // like network errors.
            Logger3.w(TAG, "Exception", e);
            errorCode = 8;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every path, so the client is released even after a failure.
            httpclient.getConnectionManager().shutdown();
        }
        if (callback != null) {
            // A 200 response with an empty body gives a zero-length array, which is not null, so
            // onSuccess receives "".
            if (data == null) {
                callback.onError(errorCode, "");
            } else {
                callback.onSuccess(toString(data));
            }
        }
        return data;
    }

    /**
     * 返回响应文本，失败时为 null
     */
    public String simpleHttpRequest() {
        byte[] data = requestResource();
        return data == null ? null : toString(data);
    }

    private static String toString(byte[] data) {
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this platform-default fallback is only a formality.
            return new String(data);
        }
    }
}
