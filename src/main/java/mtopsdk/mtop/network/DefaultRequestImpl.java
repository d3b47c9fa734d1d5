/*
 * Holds the settings of one HTTP request as plain fields behind the HttpRequest2 interface: target
 * URL or URI, method, headers, parameters, timeouts, retry count, charset, protocol version, body
 * handler and SSL key provider. Callers fill it through setters and the network layer reads it
 * back through getters. The setters only assign, so lists and handlers passed in are stored as the
 * same objects the caller holds. Headers are the one part with logic: addHeader appends, setHeader
 * replaces a case-insensitive name match or appends, and lookup and removal work on the same list,
 * which is created on first use.
 */
package mtopsdk.mtop.network;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.ProtocolVersion;
import org.apache.http.message.BasicHeader;

import unnamed.BodyHandler;
import unnamed.HttpRequest2;
import unnamed.KeyValue;
import unnamed.RetryUrlProvider;
import unnamed.SslKeyProvider;

/**
 * This class is default Http request implementation
 * use as default request download request parameter
 *
 */
@Deprecated
public class DefaultRequestImpl implements HttpRequest2 {
    /**
     * Header list
     */
    private List<Header> headers;

    /**
     * Http method
     */
    private String method = "GET";

    /**
     * request url
     */
    @Deprecated
    private URI uri;

    /**
     * Read by getURL and set apart from uri; the two are not kept in step, so a request built with
     * one constructor has the other field null.
     */
    private URL url;

    /**
     * retry time
     */
    private int retryTime;

    /**
     * Flag of redirect
     */
    private boolean isRedirect;

    /**
     * protocol version
     */
    private ProtocolVersion version;

    /**
     * Char set
     */
    private String charset = "utf-8";

    /**
     * param list
     */
    private List<KeyValue> params;

    /**
     * 连接超时时间（connectTimeout）
     */
    private int connectTimeout;

    /**
     * 读取数据的超时时间（readTimeout）
     */
    private int readTimeout;

    /**
     * biz Id
     */
    private int bizId;

    private boolean trySpdy;

    /**
     * sequence num
     */
    private String seqNo;

    /**
     * Both stay null until their setters run, and the getters return them exactly as stored.
     */
    private BodyHandler bodyHandler = null;
    private SslKeyProvider sslCallback = null;

    /**
     * Leaves url and uri null, so setUrl or setUri must run before getURL or getURI return a
     * target.
     */
    public DefaultRequestImpl() {
    }

    @Deprecated
    public DefaultRequestImpl(URI uri) {
        this.uri = uri;
    }

    public DefaultRequestImpl(URL url) {
        this.url = url;
    }

    /**
     * @see unnamed.HttpRequest2#getURI()
     */
    @Deprecated
    @Override
    public URI getURI() {
        return uri;
    }

    /**
     * @see unnamed.HttpRequest2#setUri(URI)
     */
    @Deprecated
    @Override
    public void setUri(URI uri) {
        this.uri = uri;
    }

    /**
     * @see unnamed.HttpRequest2#getFollowRedirects()
     */
    @Override
    public boolean getFollowRedirects() {
        return this.isRedirect;
    }

    /**
     * @see unnamed.HttpRequest2#setFollowRedirects(boolean)
     */
    @Override
    public void setFollowRedirects(boolean flag) {
        this.isRedirect = flag;
    }

    /**
     * @see unnamed.HttpRequest2#getHeaders()
     */
    @Override
    public List<Header> getHeaders() {
        return this.headers;
    }

    /**
     * @see unnamed.HttpRequest2#setHeaders(List)
     */
    @Override
    public void setHeaders(List<Header> headers) {
        this.headers = headers;
    }

    /**
     * @see unnamed.HttpRequest2#addHeader(String, String)
     */
    @Override
    public void addHeader(String name, String value) {
        // A null name or value is ignored without error, so no header with a missing part enters
        // the list.
        if (name == null || value == null) {
            return;
        }

        if (headers == null) {
            headers = new ArrayList<Header>();
        }

        Header header = new BasicHeader(name, value);

        headers.add(header);
    }

    /**
     * @see unnamed.HttpRequest2#removeHeader(org.apache.http.Header)
     */
    @Override
    public void removeHeader(Header header) {
        if (headers != null) {
            // Matches the given Header object through List.remove rather than by name, and takes
            // out only the first equal entry; with no list nothing happens.
            headers.remove(header);
        }
    }

    /**
     * @see unnamed.HttpRequest2#setHeader(org.apache.http.Header)
     */
    @Override
    public void setHeader(Header header) {
        if (header == null) {
            return;
        }

        if (headers == null) {
            headers = new ArrayList<Header>();
        }

        // The index is declared outside the loop so that afterwards it equals the list size
        // exactly when no name matched.
        int i;
        for (i = 0; i < headers.size(); i++) {
            String name = headers.get(i).getName();
            // Names are compared ignoring case, so setting "content-type" replaces an existing
            // "Content-Type" in its current position; only the first match is replaced and any
            // later duplicates stay.
            if (header.getName().equalsIgnoreCase(name)) {

                headers.set(i, header);
                break;
            }
        }

        // For example, with headers [Host, Accept], setting Cookie runs i up to 2 with no match; 2
        // equals the size, so Cookie is appended.
        if (i == headers.size()) {

            headers.add(header);
        }
    }

    /**
     * @see unnamed.HttpRequest2#getHeaders(String)
     */
    @Override
    public Header[] getHeaders(String name) {
        // Stays null, not an empty array, when the name is null, no list exists or nothing
        // matches, so callers must check for null.
        Header[] matchingHeaders = null;

        if (name != null) {
            ArrayList<Header> headerList = new ArrayList<Header>();

            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    // Every header whose name matches ignoring case is collected in list order, so
                    // repeated headers all come back together.
                    if (headers.get(i).getName().equalsIgnoreCase(name)) {

                        headerList.add(headers.get(i));
                    }
                }

                if (headerList.size() > 0) {
                    matchingHeaders = new Header[headerList.size()];
                    headerList.toArray(matchingHeaders);
                }
            }
        }

        return matchingHeaders;
    }

    /**
     * @see unnamed.HttpRequest2#getMethod()
     */
    @Override
    public String getMethod() {
        // Defaults to "GET"; setMethod stores any string, null included, without checking.
        return this.method;
    }

    /**
     * @see unnamed.HttpRequest2#setMethod(String)
     */
    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * @see unnamed.HttpRequest2#getRetryTime()
     */
    @Override
    public int getRetryTime() {
        return this.retryTime;
    }

    /**
     * @see unnamed.HttpRequest2#setRetryTime(int)
     */
    @Override
    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    /**
     * @see unnamed.HttpRequest2#getCharset()
     */
    @Override
    public String getCharset() {
        // Defaults to "utf-8" until setCharset replaces it, with no check on the new name.
        return this.charset;
    }

    /**
     * @see unnamed.HttpRequest2#setCharset(String)
     */
    @Override
    public void setCharset(String charSet) {
        this.charset = charSet;
    }

    /**
     * @see unnamed.HttpRequest2#getProtocolVersion()
     */
    @Override
    public ProtocolVersion getProtocolVersion() {
        return this.version;
    }

    /**
     * @see unnamed.HttpRequest2#setProtocolVersion(org.apache.http.ProtocolVersion)
     */
    @Override
    public void setProtocolVersion(ProtocolVersion version) {
        this.version = version;
    }

    /**
     * @see unnamed.HttpRequest2#getParams()
     */
    @Override
    public List<KeyValue> getParams() {

        return params;
    }

    /**
     * @see unnamed.HttpRequest2#setParams(List)
     */
    @Override
    public void setParams(List<KeyValue> params) {
        this.params = params;
    }

    /**
     * @see unnamed.HttpRequest2#setBodyHandler(BodyHandler)
     */
    @Override
    public void setBodyHandler(BodyHandler postBodyHandler) {
        this.bodyHandler = postBodyHandler;
    }

    /**
     * @see unnamed.HttpRequest2#getBodyHandler()
     */
    @Override
    public BodyHandler getBodyHandler() {
        return this.bodyHandler;
    }

    public void setTrySpdy(boolean trySpdy) {
        this.trySpdy = trySpdy;
    }

    public boolean isTrySpdy() {
        return trySpdy;
    }

    @Override
    public void setSslCallback(SslKeyProvider sslCallback) {
        this.sslCallback = sslCallback;
    }

    @Override
    public SslKeyProvider getSslCallback() {
        return sslCallback;
    }

    @Override
    public long getHeartInterval() {

        // Always 0 here; this request carries no heart interval setting.
        return 0;
    }

    @Override
    public RetryUrlProvider getRetryCallback() {

        // Always null: this request supplies no retry URL provider, whatever retryTime is set to.
        return null;
    }

    @Override
    public URL getURL() {
        // Returns only url; a request built with the URI constructor gives null here.
        return this.url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    /**
     * @see unnamed.HttpRequest2#getConnectTimeout()
     */
    @Override
    public int getConnectTimeout() {
        // Zero until set; the value passes through as given, with no unit or range check in this
        // class.
        return connectTimeout;
    }

    /**
     * @see unnamed.HttpRequest2#setConnectTimeout(int)
     */
    @Override
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * @see unnamed.HttpRequest2#getReadTimeout()
     */
    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * @see unnamed.HttpRequest2#setReadTimeout(int)
     */
    @Override
    public void setReadTimeout(int timeOut) {
        this.readTimeout = timeOut;
    }

    /**
     * @see unnamed.HttpRequest2#getBizId()
     */
    @Override
    public int getBizId() {
        return bizId;
    }

    /**
     * @see unnamed.HttpRequest2#setBizId(int)
     */
    @Override
    public void setBizId(int bizId) {
        this.bizId = bizId;
    }


}
