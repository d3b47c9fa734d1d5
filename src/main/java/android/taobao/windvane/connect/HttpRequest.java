/*
 * Describes a GET request for HttpConnector: the URL, optional headers and whether redirects are
 * followed.
 */
package android.taobao.windvane.connect;

import java.util.Map;

/**
 * 一个HTTP GET请求
 */
public class HttpRequest {
    private String url;
    /**
     * May stay null, in which case no extra headers are sent.
     */
    private Map<String, String> headers;
    /**
     * Defaults to true; HttpConnector passes it to setInstanceFollowRedirects.
     */
    private boolean redirect = true;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }
}
