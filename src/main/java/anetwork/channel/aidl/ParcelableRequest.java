/*
 * Converts an HttpRequest2 into a self-contained snapshot for the network layer. The constructor
 * copies the URL, method, charset, timeouts, retry and business settings, headers and params,
 * reads the whole body into memory once, and wraps the SSL and retry callbacks in their parcelable
 * adapters. After construction, only the DNS info, degrade flags, network type and proxy type
 * change, through their setters. Later changes to the source request are not seen here.
 */
package anetwork.channel.aidl;

import anetwork.channel.aidl.adapter.ParcelablePersistentRetryCallbackWrapper;
import anetwork.channel.aidl.ssl.ParcelableSslCallback;
import anetwork.channel.aidl.ssl.adapter.ParcelableSslCallbackWrapper;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;

import mtopsdk.common.util.TBSdkLog;

import unnamed.BodyHandler;
import unnamed.HttpDnsManager2;
import unnamed.HttpRequest2;
import unnamed.KeyValue;

/**
 * 交给网络层的请求：地址、方法、头、参数、请求体及超时，以及ssl与长链重连回调
 */
public class ParcelableRequest {

    private static final String TAG = "ANet.ParcelableRequest";

    /**
     * Taken from getURL, or else converted from getURI; it stays null when both are missing or
     * when the URI cannot be turned into a URL, for example when no URL handler exists for its
     * scheme.
     */
    private URL url;
    private String method;
    private String charset;
    private boolean followRedirects;
    private int retryTime;
    private int connectTimeout;
    private int readTimeout;
    private int bizId;
    private long heartInterval;
    /**
     * LinkedHashMap keeps headers and params in the order the request lists them. A repeated name
     * keeps its first position but ends up with its last value.
     */
    private Map<String, String> headers = new LinkedHashMap<String, String>();
    private Map<String, String> params = new LinkedHashMap<String, String>();
    private byte[] body;
    private ParcelableSslCallback sslCallback;
    private ParcelablePersistentRetryHandler retryHandler;
    private HttpDnsManager2.DnsInfo dnsInfo;
    private boolean requestDegrade;
    private String netType;
    private String proxyType;
    private boolean hostDegrade;
    /**
     * Construction time in milliseconds since the epoch; the field is public and can be
     * reassigned.
     */
    public long createTime = System.currentTimeMillis();

    public ParcelableRequest(HttpRequest2 request) {
        url = request.getURL();
        if (url == null && request.getURI() != null) {
            try {
                url = request.getURI().toURL();
            } catch (MalformedURLException e) {
                // Construction goes on with a null URL; the failure is only logged.
                TBSdkLog.w(TAG, "[ParcelableRequest] illegal uri " + request.getURI(), e);
            }
        }
        method = request.getMethod();
        charset = request.getCharset();
        followRedirects = request.getFollowRedirects();
        retryTime = request.getRetryTime();
        connectTimeout = request.getConnectTimeout();
        readTimeout = request.getReadTimeout();
        bizId = request.getBizId();
        heartInterval = request.getHeartInterval();
        if (request.getHeaders() != null) {
            for (Header header : request.getHeaders()) {
                headers.put(header.getName(), header.getValue());
            }
        }
        if (request.getParams() != null) {
            for (KeyValue kv : request.getParams()) {
                params.put(kv.getKey(), kv.getValue());
            }
        }
        // Without a handler, body stays null. With one, even an empty body becomes a zero-length
        // array.
        BodyHandler bodyHandler = request.getBodyHandler();
        if (bodyHandler != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads until the handler reports completion or a read returns 0 or less. If each read
            // fills the buffer, a 2500-byte body takes reads of 1024, 1024 and 452 bytes.
            while (!bodyHandler.isCompleted()) {
                int n = bodyHandler.read(buffer);
                if (n <= 0) {
                    break;
                }
                out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        }
        if (request.getSslCallback() != null) {
            // Adapted to ParcelableSslCallback, which is the type getParcelableSslCallback exposes
            // to the network layer.
            sslCallback = new ParcelableSslCallbackWrapper(request.getSslCallback());
        }
        if (request.getRetryCallback() != null) {
            // Adapted to ParcelablePersistentRetryHandler, so getRetryUrl requests reach the
            // caller's retry callback.
            retryHandler = new ParcelablePersistentRetryCallbackWrapper(request.getRetryCallback());
        }
    }

    public URL getURL() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getCharset() {
        return charset;
    }

    public boolean getFollowRedirects() {
        return followRedirects;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getBizId() {
        return bizId;
    }

    public long getHeartInterval() {
        return heartInterval;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public byte[] getBody() {
        return body;
    }

    public ParcelableSslCallback getParcelableSslCallback() {
        return sslCallback;
    }

    public ParcelablePersistentRetryHandler getRetryCallBack() {
        return retryHandler;
    }

    /**
     * The constructor does not set this field or those below; they start as null or false until
     * their setters run.
     */
    public HttpDnsManager2.DnsInfo getDnsInfo() {
        return dnsInfo;
    }

    public void setDnsInfo(HttpDnsManager2.DnsInfo dnsInfo) {
        this.dnsInfo = dnsInfo;
    }

    public boolean isRequestDegrade() {
        return requestDegrade;
    }

    public void setIsRequestDegrade(boolean requestDegrade) {
        this.requestDegrade = requestDegrade;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getProxyType() {
        return proxyType;
    }

    public void setProxyType(String proxyType) {
        this.proxyType = proxyType;
    }

    public boolean getIsHostDegrade() {
        return hostDegrade;
    }

    public void setIsHostDegrade(boolean hostDegrade) {
        this.hostDegrade = hostDegrade;
    }
}
