/*
 * Holds one trace of an HTTP channel call as plain String fields, each with a getter and setter
 * and no checks or conversions. Every field starts null and stays null until set. Nothing here
 * links the fields to each other, so callers choose which ones to fill and in what order.
 */
package unnamed;

/**
 * HTTP 通道监控记录
 *
 */
public class HttpTraceRecord {
    /**
     * Identity values are stored exactly as given, and empty or null values are accepted.
     */
    private String utdid;
    private String deviceId;
    private String appkey;

    /**
     * The start time is kept as text, and no format is enforced.
     */
    private String startTime;
    private String ret;
    private String failReasons;
    private String ip;
    /**
     * The port is a String and is never parsed, so a non-numeric value is accepted.
     */
    private String port;

    /**
     * All headers share one String rather than a map, so the caller decides how to join them.
     */
    private String headers;

    /**
     * Because the status code is text, callers compare strings, not numbers.
     */
    private String statusCode;
    private String responseBody;
    
    
    

    public String getUtdid() {
        return utdid;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getFailReasons() {
        return failReasons;
    }

    public void setFailReasons(String failReasons) {
        this.failReasons = failReasons;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }
}
