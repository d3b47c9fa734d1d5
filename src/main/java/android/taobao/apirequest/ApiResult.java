/*
 * The mutable result of one request, shared by the connector, the manager and callers. bytedata
 * holds the raw body and data the parsed object. Success comes in two levels: isSuccess means HTTP
 * 200, and isApiSuccess also requires errCode to equal SUCCESS.
 */
package android.taobao.apirequest;

import org.json.JSONObject;

/**
 * 一次接口请求的结果。resultCode为网络层结果(200为成功)，errCode为接口返回码
 */
public class ApiResult {
    public static final String API_SUCCESS = "SUCCESS";

    public int resultCode;
    public String description;
    public String errCode;
    public String errDescription;
    /**
     * For 410 to 419 responses, the connector stores the location header here.
     */
    public String errorData;
    public Object data;
    public byte[] bytedata;
    /**
     * Set only by the synchronous manager calls, to give the caller a handle to the connector.
     */
    public ApiID syncApiID;
    /** 服务端允许缓存的秒数 */
    public int expireTime = Integer.MAX_VALUE;
    /** 超时的毫秒数，未超时为0 */
    public int timeoutTime;
    /** 是否经spdy返回 */
    public boolean useSpdy;

    public ApiResult() {
    }

    public ApiResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public ApiResult(int resultCode, String description, byte[] bytedata) {
        this.resultCode = resultCode;
        this.description = description;
        this.bytedata = bytedata;
    }

    /**
     * Only exactly 200 counts. Other 2xx codes fail this check, including 202, which the connector
     * stores as -8.
     */
    public boolean isSuccess() {
        return resultCode == 200;
    }

    public boolean isApiSuccess() {
        return isSuccess() && API_SUCCESS.equals(errCode);
    }

    public boolean isUseSpdy() {
        return useSpdy;
    }

    /**
     * Matches the exact code SYSTEM_ERROR, unlike ErrorConstant.isSystemError, which matches any
     * code starting with FAIL_SYS_.
     */
    public boolean isSystemError() {
        return "SYSTEM_ERROR".equals(errCode);
    }

    public boolean is41XResult() {
        return ErrorConstant.is41XResult(String.valueOf(resultCode));
    }

    public boolean isApiLockedResult() {
        return ErrorConstant.isApiLockedResult(String.valueOf(resultCode));
    }

    /**
     * 返回码-8时从返回数据的data中读taskId、timeout、async；读不到时taskId为null
     */
    public AsyncMtopResult getAsyncResult() {
        // For a body like {"data":{"taskId":"t1","timeout":3}}, this gives taskId t1, a 3-second
        // wait and async true by default. A null body, invalid JSON, a missing data object or a
        // missing taskId all fall into the catch and give a null taskId.
        try {
            JSONObject data = new JSONObject(new String(bytedata, "utf-8")).getJSONObject("data");
            return new AsyncMtopResult(data.getString("taskId"), data.optInt("timeout"),
                    data.optBoolean("async", true));
        } catch (Exception e) {
            return new AsyncMtopResult(null, 0, false);
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrDescription() {
        return errDescription;
    }

    public void setErrDescription(String errDescription) {
        this.errDescription = errDescription;
    }

    public String getErrorData() {
        return errorData;
    }

    public void setErrorData(String errorData) {
        this.errorData = errorData;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
