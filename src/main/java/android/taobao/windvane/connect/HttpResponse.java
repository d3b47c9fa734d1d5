/*
 * Result container that HttpConnector fills.
 */
package android.taobao.windvane.connect;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP响应：状态码、响应头(键为小写)、数据
 */
public class HttpResponse {
    private int httpCode;
    /**
     * Never null, so callers can look up headers without a check; HttpConnector stores lowercase
     * keys.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    private byte[] data;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Only 2xx codes count; the -1 failure value and redirects such as 302 do not.
     */
    public boolean isSuccess() {
        return httpCode >= 200 && httpCode < 300;
    }
}
