/*
 * The contract for an outgoing request: target URI and URL, redirects, headers, method, charset,
 * protocol version, params, body handler, SSL key provider, timeouts, retry count and business id.
 * Most values come in getter and setter pairs; getURL, getHeartInterval and getRetryCallback have
 * only getters here.
 */
package unnamed;

import java.net.URI;
import java.net.URL;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.ProtocolVersion;

/**
 * 网络请求：地址、方法、头、参数、超时及重试
 */
public interface HttpRequest2 {

    URI getURI();

    void setUri(URI uri);

    URL getURL();

    boolean getFollowRedirects();

    void setFollowRedirects(boolean flag);

    List<Header> getHeaders();

    void setHeaders(List<Header> headers);

    void addHeader(String name, String value);

    void removeHeader(Header header);

    void setHeader(Header header);

    /**
     * Overloads the list getter with a name argument and returns an array rather than a List.
     */
    Header[] getHeaders(String name);

    String getMethod();

    void setMethod(String method);

    int getRetryTime();

    void setRetryTime(int retryTime);

    String getCharset();

    void setCharset(String charset);

    ProtocolVersion getProtocolVersion();

    void setProtocolVersion(ProtocolVersion version);

    List<KeyValue> getParams();

    void setParams(List<KeyValue> params);

    void setBodyHandler(BodyHandler bodyHandler);

    BodyHandler getBodyHandler();

    void setSslCallback(SslKeyProvider sslCallback);

    SslKeyProvider getSslCallback();

    /**
     * Read-only in this interface, like getRetryCallback below.
     */
    long getHeartInterval();

    RetryUrlProvider getRetryCallback();

    int getConnectTimeout();

    void setConnectTimeout(int connectTimeout);

    int getReadTimeout();

    void setReadTimeout(int readTimeout);

    int getBizId();

    void setBizId(int bizId);
}
