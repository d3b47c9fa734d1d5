package unnamed;

import java.util.List;
import java.util.Map;

/**
 * 一次网络请求的全链路跟踪记录；host不在跟踪名单中时标记为不匹配，不再记录
 */
public class TraceRecord2 {
    private boolean matchHost = true;
    private String url;
    private Map<String, List<String>> requestHeaders;
    private byte[] requestBody;
    private int statusCode;
    private Map<String, List<String>> responseHeaders;
    private byte[] responseBody;

    public boolean isMatchHost() {
        return matchHost;
    }

    public void setMatchHost(boolean matchHost) {
        this.matchHost = matchHost;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, List<String>> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(Map<String, List<String>> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public byte[] getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(byte[] requestBody) {
        this.requestBody = requestBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, List<String>> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public byte[] getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(byte[] responseBody) {
        this.responseBody = responseBody;
    }
}
