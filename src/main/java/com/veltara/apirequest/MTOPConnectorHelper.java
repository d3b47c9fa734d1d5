/*
 * Builds request URLs from an input object and parses raw response bytes into an ApiResultX.
 * preProcess reads public fields of the input object by reflection (VERSION, API_NAME, NEED_ECODE,
 * ORIGINALJSON, NEED_SESSION) and layers the session id and extra parameters on top; getApiUrl
 * renders the result. syncPaser deserializes the bytes with fastjson into the configured output
 * class and maps its ret array through ApiResponse. The setters take effect only on the next URL
 * build, because the URL is assembled from the current field values.
 */
package com.veltara.apirequest;

import android.taobao.apirequest.BaseOutDo;
import android.taobao.apirequest.IEcodeProvider;
import android.taobao.common.SDKConfig;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.veltara.common.i.DLConnectorHelper;
import com.veltara.utils.Parameter;

/**
 * @ClassName MTOPConnectorHelper
 * @Description 此类 用于发送get请求
 *
 */
public class MTOPConnectorHelper implements DLConnectorHelper{
    private static final String TAG = "MTOPConnectorHelper";

    /**
     * This and provider below are read from the global config once, when the helper is
     * constructed; later changes to that config do not reach existing helpers.
     */
    protected String defaultBaseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
    protected String baseUrl;
    protected Parameter mDataParam;
    protected Parameter mParam;
    /**
     * Passed to URL generation; true by default.
     */
    protected boolean mSign = true;
    protected Class<?>  outDOClass;
    protected DataStrConvertor mConvertor;
    protected String mNewSid;
    private String mCustomTtid ;

    protected IEcodeProvider provider = SDKConfig.getInstance().getGlobalIEcodeProvider();

    public void setMachineCheck(boolean machineCheck) {
        mMachineCheck = machineCheck;
    }

    /**
     * Stays false until setMachineCheck is called, and is passed first to generalRequestUrl.
     */
    private boolean mMachineCheck;

    public final static String KEY = "KEY";
    public final static String VALUE = "VALUE";
    public final static String ERR_CODE = "ERR_CODE";
    //返回成功
    public final static String SUCCESS = "SUCCESS";
    //返回失败
    public final static String FAIL = "FAIL";
    //是否有data属性的key
    public final static String ISDATAPARAM = "isDataParam";

    /**
     * Set only as a side effect of preProcess, so getApi returns null until a URL has been built
     * from an input object that has API_NAME.
     */
    private String api;//api名字

    public MTOPConnectorHelper(Class<?> clazz) {
        // A null output class is only logged, not rejected.
        if(clazz == null){
            TaoLog.Loge(TAG, "OutPutDOClass IS NULL");
        }
        outDOClass = clazz;
        this.baseUrl = null;
    }

    public MTOPConnectorHelper(Class<?> clazz,String baseUrl) {
        outDOClass = clazz;
        this.baseUrl = baseUrl;
    }

    @Override
    public String getApiUrl() {
        MTaoApiRequest mrequest = preProcess();
        mrequest.setConvertor(mConvertor);
        String url = mrequest.generalRequestUrl(mMachineCheck, baseUrl, mSign,mCustomTtid);
        TaoLog.Logd(TAG, "url:" + url);
        return url;
    }

    public void updateSid(String newSid) {
        mNewSid = newSid;
    }

    /**
     * 封装了inputObject转MTaoApiRequest的代码,供BigPipeListener调用
     */
    public MTaoApiRequest preProcess() {
        // The session id goes into the data payload JSON-encoded, so abc is sent with surrounding
        // quotes. It may also be sent unquoted as a top-level sid further down.
        MTaoApiRequest mrequest = ReflectUtil.convert(inputObj, true);
        if (mNewSid != null) {
            mrequest.addDataParam("sid", JSON.toJSONString(mNewSid));
        }
        if (inputObj != null) {

            // VERSION and API_NAME are read from public fields of the input object, not from
            // getters.
            Object temp = ReflectUtil.getPublicFieldValueByName("VERSION",inputObj);
            if(temp != null){
                mrequest.addParams("v", temp.toString());
            }
            temp = ReflectUtil.getPublicFieldValueByName("API_NAME",inputObj);
            if(temp != null){
                api = temp.toString();
                mrequest.addParams("api", api);
            }


            // 这里可以添加ecode的支持
            if (needEcode(inputObj) && provider != null) {
                // The ecode is requested from the provider again on every URL build.
                String ecodeParam = provider.getEcode();
                mrequest.addParams("ecode", ecodeParam);
            }
            // 需要的话，请求原生的json字符串
            if (needJsonType(inputObj)) {
                mrequest.addParams("type","originaljson");
            }

        }

        // Overwrites the field itself, so once defaulted the value stays even if the global base
        // URL later changes.
        if (baseUrl == null || baseUrl.trim().length() == 0) {
            baseUrl = defaultBaseUrl;
        }

        // Extra parameters are added after the ones derived from the input object.
        if (mDataParam != null) {
            mrequest.addDataParam(mDataParam.getKeyValueArray());
        }

        if (mParam != null) {
            mrequest.addParams(mParam.getKeyValueArray());
        }
        if (mNewSid != null) {
            // Without an input object the top-level sid is always added; with one, NEED_SESSION
            // must be true.
            if (inputObj == null) {
                mrequest.addParams("sid", mNewSid);
            } else {
                if (needSession(inputObj)) {
                    mrequest.addParams("sid", mNewSid);
                }
            }

        }
        return mrequest;
    }


    protected boolean needSession(Object obj) {
        // These flags come from public fields cast to Boolean: a missing field means false, and a
        // present field must hold a Boolean.
        Object objValue = ReflectUtil.getPublicFieldValueByName("NEED_SESSION",obj);
        return objValue != null ? (Boolean) objValue : false;
    }

    protected boolean needEcode(Object obj) {
        Object objValue = ReflectUtil.getPublicFieldValueByName("NEED_ECODE",obj);
        return objValue != null ? (Boolean) objValue : false;
    }

	/**
     * 判读是否同要传type=originaljson的参数
	 */

	protected boolean needJsonType(Object obj) {
        Object objValue = ReflectUtil.getPublicFieldValueByName("ORIGINALJSON",obj);
		return objValue != null ? (Boolean) objValue : false;
	}

    @Override
    public Object syncPaser(byte[] data) {
        return syncParser(data,this.outDOClass);
    }

    protected ApiResultX syncParser(byte[] data, Class<?> clazz) {
        ApiResultX res = null;

        // Empty input and any parse or conversion exception both produce resultCode -1000 with the
        // same fixed message and no data.
        if (data == null || data.length == 0) {
            TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL OR LENGHT = 0");
            return res = new ApiResultX(-1000, "\u670d\u52a1\u7aef\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u4e0d\u6b63\u786e\uff01", null);
        }
        try{
            // Logs the whole response body, decoded as UTF-8, before parsing.
            TaoLog.Logd(TAG,"result : "+new String(data, "utf-8"));
                res = object2ApiResult(JSON.parseObject(data, clazz));
        }catch(Exception e){
            TaoLog.Loge(TAG,"PARSE EXCEPTION");
            return new ApiResultX(-1000, "\u670d\u52a1\u7aef\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u4e0d\u6b63\u786e\uff01", null);
        }
        return res;
    }


   protected ApiResultX object2ApiResult(Object obj){
	   ApiResultX aresult=null;
	   // A result that is not a BaseOutDo, including null, gives code -1000 with no message.
	   if(obj==null || !(obj instanceof BaseOutDo)){
		   TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL ");
		   return  aresult = new ApiResultX(-1000);	   
	   }
	        BaseOutDo baseOutDo = (BaseOutDo)obj;
	        // Starts at 200 and keeps the parsed object even when ret is empty; in that case only
	        // the code drops to -1000.
	        aresult = new ApiResultX(200);
	        aresult.data = baseOutDo;
	        String[] ret = baseOutDo.getRet();

	        if(ret == null || ret.length <= 0){
	            TaoLog.Loge(TAG, "PARSE RET IS NULL OR LENGTH IS ZERO ");
	            aresult.resultCode = -1000;
	        }else{
	            ApiResponse result = new ApiResponse();
	            // Only the error code and text are copied; a FAIL ret still leaves resultCode at
	            // 200, so errCode is what marks the failure here.
	            result.parserRet(ret);
	            aresult.errCode = result.errCode;
	            aresult.errDescription = result.errInfo;
	        }

		return aresult;
   
   }
    protected Object inputObj;
    public void setInputObj(Object object){
        inputObj = object;
    }

    public String getApi(){
        return api;
    }

    /**
     * Set through setConvertor and handed to the request before URL generation.
     */
    public static interface DataStrConvertor {
        public String convert(String data);
    }

    @Override
    public void setParam(Parameter param) {
        mDataParam = param;
    }

    public void setExcludeDataParam(Parameter param){
        mParam = param;
    }

    public void setSign(boolean addsign) {
        mSign = addsign;
    }

    public void setConvertor(DataStrConvertor convertor) {
        this.mConvertor = convertor;
    }


    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }


    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Used only by getApiUrl; the sequence-id URL path ignores it.
     */
    public void setCustomTtid(String ttid){
        this.mCustomTtid =ttid;

    }


}
