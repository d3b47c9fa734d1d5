/*
 * Holds what one network request needs while it runs: the ParcelableRequest, its protocol, the
 * target URL, whether to connect by HttpDNS IP, and retry and redirect counters. setRequest
 * derives the URL, appending encoded params for non-POST methods, while for POST getRequestBody
 * sends the same encoding as the body when no body is set. Getters fall back to defaults when the
 * request or a header is missing. The caller moves the counters through increase and reset calls,
 * and writeBackStaticsState copies them into StatisticData.
 */
package unnamed;

import anetwork.channel.aidl.ParcelablePersistentRetryHandler;
import anetwork.channel.aidl.ParcelableRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

import org.apache.http.Header;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.message.BasicHeader;

/**
 * 一次网络请求的执行配置：请求地址(原始地址与ip直连地址)、协议、重试与跳转计数
 */
public class RequestConfig {

    public static final ProtocolVersion DEFAULT_PROTOCOL_VERSION = HttpVersion.HTTP_1_1;
    /**
     * The protocol name 'SPDY' is what getConnType looks for; any other name maps to HTTP.
     */
    public static final ProtocolVersion SPDY_3_2 = new ProtocolVersion("SPDY", 3, 2);

    private ParcelableRequest request;
    private final ProtocolVersion protocolVersion;
    /**
     * origUrl is the host-named target; getIpUrl derives the IP form from it on demand rather than
     * storing it.
     */
    private URL origUrl;
    /**
     * Set in setRequest from the DNS info and cleared by updateRequest after a redirect.
     */
    private boolean ipRequest;
    private int currentRetryTimes = 0;
    private int currentRedirectTimes = 0;

    public RequestConfig(ParcelableRequest request, ProtocolVersion protocolVersion) {
        this.protocolVersion = protocolVersion;
        // Goes through setRequest so the URL and IP flag are derived the same way as when the
        // request is swapped later.
        setRequest(request);
    }

    public ParcelableRequest getRequest() {
        return request;
    }

    /**
     * 换用新的请求，地址随之更新；GET的参数拼到地址上
     */
    public void setRequest(ParcelableRequest request) {
        this.request = request;
        // A null request leaves the previous origUrl and ipRequest unchanged.
        if (request == null) {
            return;
        }
        URL url = request.getURL();
        String query = encodeParams();
        // Params go into the URL for every method except POST (case-insensitive), e.g. /s with
        // {q=1} becomes /s?q=1, and /s?x=2 becomes /s?x=2&q=1.
        if (url != null && query != null && !"POST".equalsIgnoreCase(request.getMethod())) {
            String spec = url.toString();
            try {
                url = new URL(spec + (spec.indexOf('?') < 0 ? "?" : "&") + query);
            } catch (MalformedURLException e) {
                // On a malformed result the unmodified URL is kept, so the request goes out
                // without its params.
                TBSdkLog.w("ANet.RequestConfig", "illegal url " + spec, e);
            }
        }
        this.origUrl = url;
        // IP mode needs both DNS info and a non-null ip; a host with no resolution stays on its
        // hostname.
        this.ipRequest = getDnsInfo() != null && getDnsInfo().ip != null;
    }

    private String encodeParams() {
        Map<String, String> params = request.getParams();
        // Returns null, not an empty string, when there are no params; setRequest and
        // getRequestBody both treat null as nothing to send.
        if (params == null || params.isEmpty()) {
            return null;
        }
        // A missing charset defaults to UTF-8; URLEncoder turns a space into '+'.
        String charset = request.getCharset() == null ? "UTF-8" : request.getCharset();
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), charset)).append('=');
                // A null value still emits its key, e.g. an ordered map {a=null, b=1} encodes as
                // 'a=&b=1'.
                if (entry.getValue() != null) {
                    builder.append(URLEncoder.encode(entry.getValue(), charset));
                }
            }
        } catch (UnsupportedEncodingException e) {
            TBSdkLog.w("ANet.RequestConfig", "unsupported charset " + charset, e);
            // An unsupported charset drops all params rather than sending partly encoded ones.
            return null;
        }
        return builder.toString();
    }

    public ProtocolVersion getProtocolVersion() {
        return protocolVersion;
    }

    public ConnType getConnType() {
        // SPDY only when the protocol name is exactly 'SPDY', as in SPDY_3_2; null or HTTP_1_1
        // gives HTTP.
        return protocolVersion != null && "SPDY".equals(protocolVersion.getProtocol()) ? ConnType.SPDY : ConnType.HTTP;
    }

    public URL getOrigUrl() {
        return origUrl;
    }

    public void setOrigUrl(URL origUrl) {
        this.origUrl = origUrl;
    }

    /**
     * 跳转后改用新地址，不再走ip直连
     */
    public void updateRequest(URL url) {
        // Clearing ipRequest means the redirect target is reached by hostname, since the resolved
        // IP on the request came from the earlier host.
        this.origUrl = url;
        this.ipRequest = false;
    }

    public boolean isIpRequest() {
        return ipRequest;
    }

    public void setIpRequest(boolean ipRequest) {
        this.ipRequest = ipRequest;
    }

    public HttpDnsManager2.DnsInfo getDnsInfo() {
        return request == null ? null : request.getDnsInfo();
    }

    /**
     * 把原始地址的域名换成httpdns解析出的ip，没有解析结果时为null
     */
    public URL getIpUrl() {
        HttpDnsManager2.DnsInfo dnsInfo = getDnsInfo();
        if (origUrl == null || dnsInfo == null || dnsInfo.ip == null) {
            return null;
        }
        try {
            return new URL(origUrl.getProtocol(), dnsInfo.ip, origUrl.getPort(), origUrl.getFile());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String getHost() {
        return origUrl == null ? null : origUrl.getHost();
    }

    public String getHostIp() {
        HttpDnsManager2.DnsInfo dnsInfo = getDnsInfo();
        // Falls back to the hostname when there is no resolved IP, so the result is null only when
        // origUrl is null as well.
        return dnsInfo != null && dnsInfo.ip != null ? dnsInfo.ip : getHost();
    }

    public boolean isSsl() {
        return origUrl != null && "https".equalsIgnoreCase(origUrl.getProtocol());
    }

    public int getSslMode() {
        // 1 for https, 0 otherwise, including when origUrl is null.
        return isSsl() ? 1 : 0;
    }

    /**
     * The SSL context of a secure request is the caller's key provider; a plain request has none.
     */
    public Object getSslContext(AsyncResult result) {
        return isSsl() && request != null ? request.getParcelableSslCallback() : null;
    }

    public int getIntPort() {
        if (origUrl == null) {
            return -1;
        }
        // An unset port (-1) falls back to the scheme default, e.g. 443 for https or 80 for http;
        // -1 comes back only when there is no URL.
        return origUrl.getPort() > 0 ? origUrl.getPort() : origUrl.getDefaultPort();
    }

    public String getPort() {
        return String.valueOf(getIntPort());
    }

    public String getMethod() {
        // A missing request or method defaults to GET, matching setRequest, which also puts params
        // into the URL when the method is null.
        return request == null || request.getMethod() == null ? "GET" : request.getMethod();
    }

    public List<Header> getHeaders() {
        // A new list on each call, so callers may add to it without touching the request's header
        // map.
        List<Header> headers = new ArrayList<Header>();
        if (request != null && request.getHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                headers.add(new BasicHeader(entry.getKey(), entry.getValue()));
            }
        }
        return headers;
    }

    private String getHeader(String name) {
        if (request != null && request.getHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                // Header names match case-insensitively, so 'user-agent' finds User-Agent; the
                // first match in map order wins.
                if (name.equalsIgnoreCase(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    public String getUserAgent() {
        String ua = getHeader("User-Agent");
        // Without the header, the system http.agent property is used, or an empty string if that
        // is unset.
        return ua != null ? ua : System.getProperty("http.agent", "");
    }

    public String getTbUa() {
        String ua = getHeader("TB-UA");
        // Without a TB-UA header this falls back through the ordinary user-agent chain.
        return ua != null ? ua : getUserAgent();
    }

    public String getAcceptencoding() {
        // Always asks for gzip, whatever the request's own headers say.
        return "gzip";
    }

    public boolean getFollowRedirects() {
        // false when there is no request.
        return request != null && request.getFollowRedirects();
    }

    public int getConnectTimeout() {
        return request == null ? 0 : request.getConnectTimeout();
    }

    public int getReadTimeout() {
        return request == null ? 0 : request.getReadTimeout();
    }

    public long getHeartInterval() {
        return request == null ? 0 : request.getHeartInterval();
    }

    public ParcelablePersistentRetryHandler getRetryCallBack() {
        return request == null ? null : request.getRetryCallBack();
    }

    /**
     * 请求体；POST没有请求体时发送表单编码的参数
     */
    public byte[] getRequestBody() {
        if (request == null) {
            return null;
        }
        // An explicit body wins over params, even for POST.
        if (request.getBody() != null) {
            return request.getBody();
        }
        String query = "POST".equalsIgnoreCase(getMethod()) ? encodeParams() : null;
        // getBytes() uses the platform default charset; URLEncoder output is plain ASCII, so the
        // bytes are the same under any ASCII-compatible default.
        return query == null ? null : query.getBytes();
    }

    public byte[] getClonedRequestBody() {
        byte[] body = getRequestBody();
        // Returns a copy, so the caller can change it without altering the request's own body
        // array.
        return body == null ? null : body.clone();
    }

    public void postData(OutputStream out) throws IOException {
        byte[] body = getRequestBody();
        // Nothing is written when there is no body; the stream is neither flushed nor closed here.
        if (body != null) {
            out.write(body);
        }
    }

    public int getCurrentRetryTimes() {
        return currentRetryTimes;
    }

    public void increaseRetryTime() {
        currentRetryTimes++;
    }

    public void resetRetryTime() {
        currentRetryTimes = 0;
    }

    public boolean isAllowRetry() {
        // With a retry time of 2, retries are allowed while the counter is 0 or 1; a null request
        // allows none.
        return request != null && currentRetryTimes < request.getRetryTime();
    }

    public int getCurrentRedirectTimes() {
        return currentRedirectTimes;
    }

    public void increaseRedirectTime() {
        // The redirect count only grows here; this class checks no limit against it.
        currentRedirectTimes++;
    }

    public void writeBackStaticsState(StatisticData data) {
        if (data != null) {
            // Copies both counters so the statistics show how many retries and redirects were
            // made; a null data is ignored.
            data.retryTime = currentRetryTimes;
            data.redirectTime = currentRedirectTimes;
        }
    }
}
