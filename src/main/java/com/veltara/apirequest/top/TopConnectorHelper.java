/*
 * Builds gateway request URLs from a caller-supplied input object and turns raw response bytes
 * into ApiResultX values. A caller sets the input object, and optionally a convertor and sid,
 * before calling getApiUrl. getApiUrl runs topPreProcess, which reflects the input into a
 * TopApiRequest, adds sid, v and method, and remembers the method name for getApi. syncPaser
 * decodes the response bytes with fastjson into outDOClass, then resultToApiResult sorts the
 * outcome into an error result or a success result. Request signing is switched off by discarding
 * the flag.
 */
package com.veltara.apirequest.top;

import android.taobao.apirequest.IEcodeProvider;
import android.taobao.common.SDKConfig;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.veltara.apirequest.ApiResultX;
import com.veltara.apirequest.MTOPConnectorHelper;
import com.veltara.apirequest.ReflectUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TopConnectorHelper extends MTOPConnectorHelper {

    private static final String TAG = "TOPConnectorHelper";
    public static final String TOP_BASE_URL = "http://gw.api.taobao.com/router/rest?";
    /**
     * Static, so it is shared by every instance; used whenever an instance's baseUrl is null or
     * blank.
     */
    static String defaultBaseUrl;

    static {
        defaultBaseUrl = TOP_BASE_URL;
    }

    public static final String ERROR_RESPONSE = "error_response";
    public static final String ERROR_CODE = "code";
    public static final String ERROR_DESCRIPTION = "msg";

    protected IEcodeProvider provider = SDKConfig.getInstance().getGlobalIEcodeProvider();
    protected Object inputObj;
    protected Class<?> outDOClass;
    private String api;
    private String baseUrl;
    private DataStrConvertor mConvertor;
    /**
     * Set by updateSid; every later URL build sends it as "sid". While it is null, no sid is sent.
     */
    private String mNewSid;

    public TopConnectorHelper(Class<?> outDOClass, String baseUrl) {
        super(outDOClass, baseUrl);
        this.outDOClass = outDOClass;
        this.baseUrl = baseUrl;
    }

    public TopConnectorHelper(Class<?> outDOClass) {
        super(outDOClass);
        this.outDOClass = outDOClass;
        this.baseUrl = defaultBaseUrl;
    }

    @Override
    public void setSign(boolean needSign) {
        // do nothing.
    }

    @Override
    public void setConvertor(DataStrConvertor dataStrConvertor) {
        mConvertor = dataStrConvertor;
    }

    @Override
    public String getApiUrl() {
        // topPreProcess must run first, because it may replace a blank baseUrl before that URL is
        // used.
        TopApiRequest topApiRequest = topPreProcess();
        topApiRequest.setConvertor(mConvertor);
        String url = topApiRequest.generalRequestUrl(baseUrl);
        TaoLog.Logd(TAG, "url:" + url);
        return url;
    }

    @Override
    public void updateSid(String newSid) {
        mNewSid = newSid;
    }

    /**
     * Builds the request from the input object and adds sid, v and method.
     *
     * @return the request
     */
    protected TopApiRequest topPreProcess() {
        TopApiRequest apiRequest = ReflectUtil.convertToApiRequest(inputObj);
        if (mNewSid != null) {
            apiRequest.addParams("sid", mNewSid);
        }
        if (inputObj != null) {
            // Only public fields named v and method are read. A missing field, or a null value,
            // leaves that parameter out.
            Object v = ReflectUtil.getPublicFieldValueByName("v", inputObj);
            if (v != null) {
                apiRequest.addParams("v", v.toString());
            }
            Object apiObj = ReflectUtil.getPublicFieldValueByName("method", inputObj);
            if (apiObj != null) {
                // Kept so that getApi can return it; it stays null until a URL has been built.
                this.api = apiObj.toString();
                apiRequest.addParams("method", api);
            }
        }
        // For example, a helper built with baseUrl "  " falls back to TOP_BASE_URL here.
        if (baseUrl == null || baseUrl.trim().length() == 0) {
            baseUrl = defaultBaseUrl;
        }
        return apiRequest;
    }

    @Override
    public Object syncPaser(byte[] data) {
        ApiResultX ret_result = null;
        if (data != null && data.length != 0) {
            try {
                // This decoded string is used for logging and error detection; the typed parse
                // below works on the raw bytes.
                String retStr = new String(data);
                TaoLog.Logd(TAG, "result : " + retStr);

                Object dataObj = JSON.parseObject(data, outDOClass);
                ret_result = resultToApiResult(dataObj, retStr);
            } catch (Exception e) {
                e.printStackTrace();
                TaoLog.Loge(TAG, "PARSE EXCEPTION");
                ret_result = new ApiResultX(-1000);
            }
        } else {
            TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL OR LENGHT = 0");
            ret_result = new ApiResultX(-1000);
        }
        return ret_result;
    }

    public ApiResultX resultToApiResult(Object dataObj, String retStr) {
        try {
            ApiResultX retResult = null;
            // This is a substring test on the raw text, so any body containing "error_response"
            // anywhere is treated as an error. A missing code or msg key throws JSONException and
            // gives a bare -1000 result.
            if (retStr != null && retStr.contains(ERROR_RESPONSE)) {
                JSONObject all = new JSONObject(retStr);
                retResult = new ApiResultX(-1000);
                JSONObject error = all.getJSONObject(ERROR_RESPONSE);
                retResult.errCode = error.getString(ERROR_CODE);
                retResult.errDescription = error.getString(ERROR_DESCRIPTION);
            } else {
                // A parsed object that does not extend TopBaseOutDo falls through, so the method
                // returns null.
                if (dataObj != null && dataObj instanceof TopBaseOutDo) {
                    retResult = new ApiResultX(200);
                    retResult.data = dataObj;
                    retResult.errCode = "SUCCESS";
                }
            }
            return retResult;
        } catch (JSONException e) {
            e.printStackTrace();
            return new ApiResultX(-1000);
        }

    }

    @Override
    public void setInputObj(Object inputObj) {
        this.inputObj = inputObj;
    }

    @Override
    public String getApi() {
        return api;
    }

}
