/*
 * Holds the outcome of one gateway call: the HTTP status, headers and raw body set by
 * MtopProxy.send, the fields parseJsonByte extracts from that body, and a statistics object for
 * each response. Responses built locally for errors use the constructors that set the return code
 * directly and never parse a body. The is... checks compare retCode with fixed codes.
 */
package mtopsdk.mtop.domain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.util.MtopStatistics;

/**
 * mtop返回：http状态码、原始字节及从中解析出的api、v、ret、data
 */
public class MtopResponse {

    private static final String TAG = "mtopsdk.MtopResponse";

    public static final String ERRCODE_NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String ERRMSG_NETWORK_ERROR = "网络错误";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private String[] ret;
    private byte[] bytedata;
    private JSONObject dataJsonObject;
    private int responseCode;
    private Map<String, List<String>> headerFields;
    /**
     * Created with every response so send can mark start and end without null checks.
     */
    private MtopStatistics mtopStat = new MtopStatistics();

    public MtopResponse() {
    }

    public MtopResponse(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /**
     * 从bytedata解析 {"api":..,"v":..,"ret":["CODE::msg"],"data":{..}}
     */
    public void parseJsonByte() {
        // With no body, for example when the error stream was null, all parsed fields keep their
        // earlier values.
        if (bytedata == null || bytedata.length == 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(bytedata, "UTF-8"));
            // api and v are replaced only when present; when absent they stay null, and MtopProxy
            // fills them from the request.
            if (json.has("api")) {
                api = json.getString("api");
            }
            if (json.has("v")) {
                v = json.getString("v");
            }
            JSONArray retArray = json.optJSONArray("ret");
            if (retArray != null && retArray.length() > 0) {
                // Every element is kept in ret as a string, but only the first one decides retCode
                // and retMsg.
                ret = new String[retArray.length()];
                for (int i = 0; i < ret.length; i++) {
                    ret[i] = retArray.optString(i);
                }
                String first = ret[0];
                // Splits at the first double colon: SUCCESS::call ok gives code SUCCESS and
                // message call ok. An element without it becomes the whole code and leaves retMsg
                // unchanged.
                int idx = first.indexOf("::");
                if (idx >= 0) {
                    retCode = first.substring(0, idx);
                    retMsg = first.substring(idx + 2);
                } else {
                    retCode = first;
                }
            }
            // Null when data is absent or is not a JSON object.
            dataJsonObject = json.optJSONObject("data");
        } catch (Exception e) {
            // A malformed body is only logged; fields assigned before the failure keep their
            // values, and retCode may stay null.
            TBSdkLog.e(TAG, "[parseJsonByte] parse bytedata error. api=" + api, e);
        }
    }

    public boolean isApiSuccess() {
        return "SUCCESS".equals(retCode);
    }

    public boolean isSessionInvalid() {
        return "ERR_SID_INVALID".equals(retCode) || "FAIL_SYS_SESSION_EXPIRED".equals(retCode);
    }

    /**
     * True only for the code MtopProxy sets when sending throws, not for HTTP error statuses.
     */
    public boolean isNetworkError() {
        return ERRCODE_NETWORK_ERROR.equals(retCode);
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String[] getRet() {
        return ret;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public MtopStatistics getMtopStat() {
        return mtopStat;
    }

    @Override
    public String toString() {
        return "MtopResponse [api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + "]";
    }
}
