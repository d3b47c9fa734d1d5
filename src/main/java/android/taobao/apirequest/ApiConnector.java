/*
 * Runs one HTTP request and turns every outcome into an ApiResult that holds either the HTTP
 * status or a negative local code. connect checks connectivity and calls doConnect, then retries
 * once after a delay on a network error that was not a timeout. call, used when the connector runs
 * through the executor, then has the helper parse the body or splits a bigpipe array into packets,
 * and notifies the listener unless cancelled. cancel may run on another thread: it sets the
 * volatile flag and disconnects the connection held in conn.
 */
package android.taobao.apirequest;

import android.content.Context;
import android.taobao.common.SDKConfig;
import android.taobao.util.NetWork;
import android.taobao.util.TaoLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;

import com.veltara.apirequest.ConnectorHelper;

/**
 * 执行一次HTTP请求。结果码：200等为HTTP状态码，202(服务端稍后才有结果)记为-8，-1取消，
 * -4网络错误(超时时timeoutTime大于0)，-2006证书握手失败，-2007证书校验失败
 */
public class ApiConnector implements Callable<ApiResult> {
    private static final String TAG = "TaoSdk.ApiConnector";
    static final String NO_NETWORK = "网络不可用，请检查您的手机是否联网！";
    /**
     * Captures the digits of a Cache-Control max-age directive. For "public, max-age=300", group 1
     * is 300, which becomes the result's expireTime in seconds.
     */
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

    private String url;
    private ConnectorHelper helper;
    private AsyncDataListener listener;
    private ApiProperty property;
    /**
     * Both are volatile because cancel runs on a different thread from the request. conn holds a
     * connection only while doConnect is running and is null at all other times.
     */
    private volatile boolean cancelled;
    private volatile HttpURLConnection conn;

    ApiConnector(String url, ConnectorHelper helper, AsyncDataListener listener, ApiProperty property) {
        this.url = url;
        this.helper = helper;
        this.listener = listener;
        // A missing property is replaced by defaults, so later code reads it without null checks.
        this.property = property != null ? property : new ApiProperty();
    }

    /**
     * 请求并在有helper时解析数据，然后通知监听器。bigpipe模式下返回数据为JSON数组，
     * 每个元素为一个包，交给m_bigPipeListener
     */
    @Override
    public ApiResult call() {
        ApiResult result = connect();
        // Bigpipe dispatch takes precedence. The helper parses only when bigpipe mode or its
        // listener is absent, and a failed result never has data set.
        if (property.isBigPipeMode() && property.m_bigPipeListener != null && result.isSuccess()) {
            result = dispatchBigPipe(result);
        } else if (helper != null && result.isSuccess()) {
            result.data = helper.syncPaser(result.bytedata);
        }
        // A cancelled request still returns its result through the Future, but the listener is not
        // called.
        if (listener != null && !cancelled) {
            listener.onDataArrive(result);
        }
        return result;
    }

    /**
     * Parses the body as a UTF-8 JSON array and passes each element, re-encoded as UTF-8, to the
     * bigpipe listener along with the HTTP code. The first non-null value the listener returns
     * becomes the result, and the original result is kept if every call returns null. For three
     * packets whose calls return null, r1 and r2, the result is r1.
     */
    private ApiResult dispatchBigPipe(ApiResult result) {
        ApiResult first = null;
        try {
            JSONArray packets = new JSONArray(new String(result.bytedata, "utf-8"));
            for (int i = 0; i < packets.length(); i++) {
                ApiResult r = property.m_bigPipeListener.onApiReceived(result.resultCode,
                        packets.get(i).toString().getBytes("utf-8"));
                if (first == null) {
                    first = r;
                }
            }
        } catch (Exception e) {
            TaoLog.Loge(TAG, "bigpipe " + url + ":" + e);
            // Any failure, whether from parsing, encoding or the listener itself, replaces the
            // result with code -1000, which still carries the raw body.
            first = new ApiResult(-1000, "服务端返回数据格式不正确！", result.bytedata);
        }
        return first != null ? first : result;
    }

    void cancel() {
        // The flag is set before the disconnect. If the disconnect makes the transfer fail,
        // doConnect's IOException handler then reports -1 instead of a network error.
        cancelled = true;
        HttpURLConnection c = conn;
        if (c != null) {
            c.disconnect();
        }
    }

    ApiResult connect() {
        ApiRequestMgr mgr = ApiRequestMgr.getInstance();
        // The manager's context takes precedence over the global one. If neither is set, the
        // connectivity check is skipped and the request is attempted anyway.
        Context context = mgr.m_Context != null ? mgr.m_Context : SDKConfig.getInstance().getGlobalContext();
        if (context != null && !NetWork.isNetworkAvailable(context)) {
            return new ApiResult(-4, NO_NETWORK, null);
        }
        ApiResult result = doConnect(mgr);
        // Only a network error with timeoutTime 0 is retried, and only once. A timeout sets
        // timeoutTime, and the no-network result returns earlier. An interrupt during the wait is
        // reported as a cancel.
        if (result.resultCode == -4 && result.timeoutTime == 0 && !cancelled) {
            try {
                Thread.sleep(mgr.retryDelay);
            } catch (InterruptedException e) {
                return new ApiResult(-1, "请求被取消", null);
            }
            result = doConnect(mgr);
        }
        return result;
    }

    private ApiResult doConnect(ApiRequestMgr mgr) {
        if (cancelled) {
            return new ApiResult(-1, "请求被取消", null);
        }
        if (url == null) {
            return new ApiResult(-1000, "请求地址为空", null);
        }
        try {
            // The connection is stored in the field so cancel can reach it. The trust manager
            // strategy is applied before any request is sent, so it governs the TLS handshake.
            conn = (HttpURLConnection) new URL(url).openConnection();
            X509TrustManagerStrategy.apply(conn);
            conn.setConnectTimeout(mgr.connectTimeout);
            conn.setReadTimeout(mgr.readTimeout);
            Map<String, String> header = property.getInputConnectionHeader();
            if (header != null) {
                for (Map.Entry<String, String> e : header.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            // setDoOutput and writing the body must come before getResponseCode. A POST with null
            // postData sends an empty body.
            if (property.isPost()) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                if (property.getPostData() != null) {
                    out.write(property.getPostData());
                }
                out.close();
            }
            int code = conn.getResponseCode();
            // For status 400 and above, the body is read from the error stream so the server's
            // error body still reaches bytedata. A null stream leaves the body null.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] body = in == null ? null : read(in, conn.getContentLength());
            // 202 is stored as -8, the code that syncConnectSuportFetchLater polls on.
            ApiResult result = new ApiResult(code == 202 ? -8 : code, conn.getResponseMessage(), body);
            String cacheControl = conn.getHeaderField("Cache-Control");
            Matcher m = cacheControl == null ? null : MAX_AGE.matcher(cacheControl);
            if (m != null && m.find()) {
                result.expireTime = Integer.parseInt(m.group(1));
            }
            if (result.is41XResult()) {
                result.errorData = conn.getHeaderField("location");
            }
            return result;
        } catch (SocketTimeoutException e) {
            ApiResult result = new ApiResult(-4, "网络超时", null);
            result.timeoutTime = mgr.readTimeout;
            return result;
        } catch (SSLHandshakeException e) {
            return new ApiResult(-2006, "证书握手失败", null);
        } catch (SSLPeerUnverifiedException e) {
            return new ApiResult(-2007, "证书校验失败", null);
        } catch (IOException e) {
            TaoLog.Loge(TAG, "connect " + url + ":" + e);
            return cancelled ? new ApiResult(-1, "请求被取消", null) : new ApiResult(-4, "网络错误", null);
        } finally {
            // Runs on every path, so conn is null again whenever doConnect returns.
            if (conn != null) {
                conn.disconnect();
                conn = null;
            }
        }
    }

    /**
     * 读取时回报进度
     */
    private byte[] read(InputStream in, int total) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            if (listener != null) {
                listener.onProgress(url, out.size(), total);
            }
            if (property.getiEstFinish() != null && total > 0) {
                property.getiEstFinish().onEstimateFinishTime(out.size() * 100 / total, url);
            }
        }
        in.close();
        return out.toByteArray();
    }
}
