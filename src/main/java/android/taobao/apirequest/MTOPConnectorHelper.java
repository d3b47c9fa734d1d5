/*
 * Builds MTOP request URLs from an input object and parses response bytes into results. preProcess
 * reads public fields of the input object by reflection, such as VERSION, API_NAME, NEED_ECODE,
 * ORIGINALJSON and NEED_SESSION, and adds the matching parameters. It then adds the caller's own
 * parameters and the session id, and fills a blank base URL from the global default. getApiUrl
 * turns the prepared request into a URL, while syncPaser parses JSON into outDOClass and wraps it
 * in an ApiResult built from the response's ret array.
 */
package android.taobao.apirequest;

import android.taobao.common.SDKConfig;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;

public class MTOPConnectorHelper implements DLConnectorHelper{

    private static final String TAG = "MTOPConnectorHelper";

    /**
     * May be null, in which case no reflected parameters are added and a set sid always goes in as
     * a plain parameter.
     */
    protected Object inputObj;

    /**
     * Added as data parameters, while mParam below is added as top-level parameters.
     */
    protected Parameter mDataParam;

    protected Parameter mParam;

    protected Class<?> outDOClass;

    protected IEcodeProvider provider;

    protected String baseUrl;

    protected String defaultBaseUrl;

    /**
     * Set by updateSid and used by every later preProcess call.
     */
    protected String mNewSid;

    protected boolean mSign;

    private String api;
    private boolean mMachineCheck;

    public void setMachineCheck(boolean machineCheck) {
        mMachineCheck = machineCheck;
    }

    public static final String SUCCESS = "SUCCESS";

    public static final String FAIL = "FAIL";

    public static final String ERR_CODE = "ERR_CODE";

    public static final String KEY = "KEY";

    public static final String VALUE = "VALUE";

    public static final String ISDATAPARAM = "isDataParam";

    protected ApiProxy.DataStrConvertor mConvertor;

    // 自定义TTID
    private String mCustomTtid;
    /**
     * baseUrl starts null, so preProcess falls back to the global base URL; signing is on by
     * default.
     */
    public MTOPConnectorHelper(Class<?> outDOClass) {
        super();
        defaultBaseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
        mSign = true;
        provider = SDKConfig.getInstance().getGlobalIEcodeProvider();
        if (outDOClass == null) {
            TaoLog.Loge(TAG, "OutPutDOClass IS NULL");
        }
        this.outDOClass = outDOClass;
        baseUrl = null;
    }

    public MTOPConnectorHelper(Class<?> outDOClass,String baseurl){
        super();
        defaultBaseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
        mSign = true;
        provider = SDKConfig.getInstance().getGlobalIEcodeProvider();
        this.outDOClass = outDOClass;
        baseUrl = baseurl;
    }

    /**
     * The custom ttid and machine-check flag reach only this path, not the bigPipe URL.
     */
    @Override
    public String getApiUrl() {
        MTaoApiRequest request = preProcess();
        request.setConvertor(mConvertor);
        String url =  request.generalRequestUrl(mMachineCheck, baseUrl, mSign, mCustomTtid);
        TaoLog.Logd(TAG, "url:" + url);
        return url;
    }

    @Override
    public Object syncPaser(byte[] bytes) {
        ApiResult result = syncParser(bytes, this.outDOClass);
        return result;
    }

    public void updateSid(String sid) {
        mNewSid = sid;
    }

    protected MTaoApiRequest preProcess() {
        MTaoApiRequest request = ReflectUtil.convert(inputObj, true);
        if (mNewSid != null) {
            // Serialized as JSON, so sid abc becomes the quoted string "abc" in the data
            // parameters.
            request.addDataParam("sid", JSON.toJSONString(mNewSid));
        }

        if (inputObj != null) {
            Object versionValue = ReflectUtil.getPublicFieldValueByName("VERSION", inputObj);
            if (versionValue != null) {
                request.addParams("v",versionValue.toString());
            }
            Object apiName = ReflectUtil.getPublicFieldValueByName("API_NAME", inputObj);
            if (apiName != null) {
                // Remembered for getApi, which returns null until a preProcess call has found
                // API_NAME.
                api = apiName.toString();
                request.addParams("api",api);
            }

            boolean needEcode = needEcode(inputObj);
            if (needEcode) {
                if (provider != null) {
                    request.addParams("ecode",provider.getEcode());
                }
            }
            boolean needJsonType = needJsonType(inputObj);
            if (needJsonType) {
                request.addParams("type","originaljson");
            }
        }

        // This overwrites the field, so getBaseUrl afterwards returns the effective default.
        if (baseUrl == null || baseUrl.trim().length() == 0) {
            baseUrl = defaultBaseUrl;
        }

        if (mDataParam != null) {
            request.addDataParam(mDataParam.getKeyValueArray());
        }

        if (mParam != null) {
            request.addParams(mParam.getKeyValueArray());
        }

        // With no input object, the sid is always added; otherwise only when NEED_SESSION is true.
        if (mNewSid != null) {
            if (inputObj == null) {
                request.addParams("sid",mNewSid);
            } else {
                boolean needSession = needSession(inputObj);
                if (needSession) {
                    request.addParams("sid",mNewSid);
                }
            }
        }
        return request;
    }

    /**
     * A missing field means false; a non-Boolean value throws ClassCastException. The same holds
     * for the two helpers below.
     */
    protected boolean needSession(Object t) {
        Object value = ReflectUtil.getPublicFieldValueByName("NEED_SESSION", t);
        return value != null ? ((Boolean) value) : false;
    }

    protected boolean needEcode(Object t) {
        Object value = ReflectUtil.getPublicFieldValueByName("NEED_ECODE", t);
        return (value != null) ? ((Boolean) value) : false;
    }

    protected boolean needJsonType(Object t) {
        Object value = ReflectUtil.getPublicFieldValueByName("ORIGINALJSON", t);
        return (value != null) ? ((Boolean) value) : false;
    }

    @Override
    public void setParam(Parameter dataParam) {
        mDataParam = dataParam;
    }

    public void setExcludeDataParam(Parameter excludeParam) {
        mParam = excludeParam;
    }

    /**
     * Null, empty or unparsable bytes, or any exception while decoding, all give resultCode -1000
     * with a bad-format message.
     */
    protected ApiResult syncParser(byte[] bytes, Class<?> outDoClass) {
        ApiResult apiResult = null;
        if (bytes == null || bytes.length == 0) {
            TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL OR LENGHT = 0");
            apiResult = new ApiResult(-1000,"服务端返回数据格式不正确！",null);
        } else {
            try {
                TaoLog.Logd(TAG, "result : " + new String(bytes, "utf-8"));
                Object obj = JSON.parseObject(bytes, outDoClass);
                apiResult = object2ApiResult(obj);
            } catch (Exception e) {
                TaoLog.Loge(TAG, "PARSE EXCEPTION");
                apiResult = new ApiResult(-1000,"服务端返回数据格式不正确！",null);
            }
        }
        return apiResult;
    }

    /**
     * A parsed object that is not a BaseOutDo gives -1000. Otherwise the result is 200 with the
     * object as data, dropped to -1000 when ret is empty, or given the errCode and errInfo that
     * ApiResponse reads from ret.
     */
    protected ApiResult object2ApiResult(Object obj) {
        ApiResult apiResult = null;
        if (obj == null || !(obj instanceof BaseOutDo)) {
            TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL ");
            apiResult = new ApiResult(-1000);
        } else {
            BaseOutDo outDo = (BaseOutDo) obj;
            apiResult = new ApiResult(200);
            apiResult.data = outDo;

            String[] rets = outDo.getRet();
            if (rets == null || rets.length <= 0) {
                TaoLog.Loge(TAG, "PARSE RET IS NULL OR LENGTH IS ZERO ");
                apiResult.resultCode = -1000;
            } else {
                ApiResponse response = new ApiResponse();
                response.parserRet(rets);
                apiResult.errCode = response.errCode;
                apiResult.errDescription = response.errInfo;
            }
        }

        return apiResult;
    }

    public void setInputObj(Object obj) {
        inputObj = obj;
    }

    public String getApi() {
        return api;
    }
    public void setSign(boolean bl){
        mSign = bl;
    }
    public void setConvertor(ApiProxy.DataStrConvertor c){
        this.mConvertor = c;
    }
    public void setBaseUrl(String baseurl){
        baseUrl = baseurl;
    }
    /**
     * Returns null until set or until the first preProcess call fills in the default.
     */
    public String getBaseUrl(){
        return baseUrl;
    }
    public void setCustomTtid(String ttid){
        mCustomTtid = ttid;
    }
}
