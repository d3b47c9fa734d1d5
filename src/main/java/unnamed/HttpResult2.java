/*
 * Holds the result of one ConnectionHelper.connect call: the status code, or -1 or -6 on failure,
 * plus the body bytes and headers. It also holds three flags that tell the caller to follow a
 * redirect, retry, or force a retry. It is a plain mutable holder with no checks, and its fields
 * are package-private.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class HttpResult2 {
    /**
     * 发生连接-重定向-连接等等
     */
    public void setNeedRedirect(boolean needRedirect) {
        this.needRedirect = needRedirect;
    }

    public boolean isNeedRedirect() {
        return needRedirect;
    }

    /**
     * 请求返回码
     */
    int httpCode;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    /**
     * 响应数据
     */
    byte[] out;

    public byte[] getOut() {
        return out;
    }

    public void setOut(byte[] out) {
        this.out = out;
    }

    /**
     * 响应头
     */
    Map<String, List<String>> header;

    public Map<String, List<String>> getHeader() {
        return header;
    }

    public void setHeader(Map<String, List<String>> header) {
        this.header = header;
    }

    /**
     * 是否需要重试
     */
    boolean needRetry;

    public void setNeedRetry(boolean needRetry) {
        this.needRetry = needRetry;
    }

    /**
     * This is true after connect or socket timeouts; forceRetry is kept apart for the 500 returned
     * to an IP-form URL.
     */
    public boolean getNeedRetry() {
        return needRetry;
    }

    boolean needRedirect;

    /**
     * 强制重试
     */
    boolean forceRetry;

    public void setForceRetry(boolean forceRetry) {
        this.forceRetry = forceRetry;
    }

    public boolean isForceRetry() {
        return forceRetry;
    }
}
