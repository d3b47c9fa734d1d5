/*
 * Builds gateway request URLs from an input object read by reflection, and turns the gateway's
 * JSON reply into an ApiResult. Callers set the input object, and optionally a convertor and a
 * sid, before getApiUrl. getApiUrl runs topPreProcess, which adds the sid, v and method parameters
 * and records method as the api name. syncPaser decodes the bytes into outDOClass and passes the
 * text to resultToApiResult. Empty input, parse errors and error replies give code -1000.
 */
package android.taobao.apirequest.top;

import android.taobao.apirequest.ApiProxy;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.IEcodeProvider;
import android.taobao.apirequest.MTOPConnectorHelper;
import android.taobao.apirequest.ReflectUtil;
import android.taobao.common.SDKConfig;
import android.taobao.util.TaoLog;

import com.veltara.apirequest.top.TopApiRequest;
import com.veltara.apirequest.top.TopBaseOutDo;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class TopConnectorHelper extends MTOPConnectorHelper {

	
	public static final String TOP_BASE_URL = "https://gw.api.taobao.com/router/rest?";
	
	public static final String ERROR_RESPONSE = "error_response";
	public static final String ERROR_CODE = "code";
	public static final String ERROR_DESCRIPTION = "msg";
	
	private static final String TAG = "TOPConnectorHelper";
	
	/**
	 * Fallback for the one-argument constructor and for topPreProcess when baseUrl is blank.
	 */
	static String defaultBaseUrl = "https://gw.api.taobao.com/router/rest?";

    private String api;
    private String baseUrl;
    
    protected Object inputObj;
    protected Class<?>  outDOClass;
    
    protected IEcodeProvider provider = SDKConfig.getInstance().getGlobalIEcodeProvider();
    
    /**
     * Once updateSid sets this, every later request this helper builds carries it as the sid
     * parameter.
     */
    private String mNewSid;
    private ApiProxy.DataStrConvertor mConvertor;

    public TopConnectorHelper(Class<?> outDOClass) {
        super(outDOClass);
        this.outDOClass = outDOClass;
        this.baseUrl = defaultBaseUrl;
    }
    
    public TopConnectorHelper(Class<?> outDOClass, String baseUrl) {
        super(outDOClass, baseUrl);
        this.outDOClass = outDOClass;
        this.baseUrl = baseUrl;
    }
   
	@Override
	public String getApiUrl(){
		// topPreProcess also sets api and may replace a blank baseUrl, so it must run before
		// baseUrl is read below.
		TopApiRequest req = topPreProcess();
		req.setConvertor(mConvertor);
		String url = req.generalRequestUrl(this.baseUrl);
		TaoLog.Logd(TAG, "url:" + url);
		return url;
	}

	@Override
	public void updateSid(String newSid) {
		mNewSid = newSid;		
	}

	/**
	 * change  input By mtop rule
	 */
	protected TopApiRequest topPreProcess() {
		TopApiRequest req = ReflectUtil.convertToApiRequest(this.inputObj);
		
		
		if(mNewSid != null){
			req.addParams("sid", mNewSid);
		}
		
		// v and method are read from public fields; a missing field just leaves that parameter
		// out.
		if(inputObj !=  null){
			Object version = ReflectUtil.getPublicFieldValueByName("v", inputObj);
			if(version != null){
				req.addParams("v", version.toString());
			}
			
			Object method = ReflectUtil.getPublicFieldValueByName("method", inputObj);
			if(method != null){
				api = method.toString();
				req.addParams("method", api);
			}
			
		}
		
		
		if(this.baseUrl == null || this.baseUrl.trim().length() == 0){
			this.baseUrl = defaultBaseUrl;
		}

		return req;
	}

	@Override
	public Object syncPaser(byte[] data) {
		Object result = null;
		
		// A null or empty body gives a -1000 result instead of null.
		if(data == null || data.length == 0){
			TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL OR LENGHT = 0");
			result = new ApiResult(-1000);
		}else{
			try{
				String str = new String(data);
				TaoLog.Logd(TAG, "result : "  + str);
				// The decoded string is kept for the error check, which scans the raw text.
				Object obj = JSON.parseObject(data, this.outDOClass);
				result = resultToApiResult(obj, str);
			}catch(Exception e){
				e.printStackTrace();
				TaoLog.Loge(TAG, "PARSE EXCEPTION");
				result = new ApiResult(-1000);
			}
		}
		
		return result;
	}
	
	
	public ApiResult resultToApiResult(Object obj, String data){
		ApiResult result = null;
		try{
			
			// ERROR INFOR
			if(data!= null && data.contains(ERROR_RESPONSE)){
				JSONObject jsonObj = new JSONObject(data);
				result = new ApiResult(-1000);
				JSONObject error = jsonObj.getJSONObject(ERROR_RESPONSE);
				result.errCode = error.getString(ERROR_CODE);
				result.errDescription = error.getString(ERROR_DESCRIPTION);
			}else if(obj != null){
								
				// A non-null obj that is not a TopBaseOutDo, or a null obj with no error text,
				// leaves result null.
				if(obj instanceof TopBaseOutDo){
					result = new ApiResult(200);
					result.data = obj;
					result.errCode = "SUCCESS";
				}
			}
						
}catch(JSONException e){
	e.printStackTrace();
	result = new ApiResult(-1000);
}
 
		return result;
	}

	@Override
	public void setInputObj(Object inputObj) {
		this.inputObj = inputObj;
		
	}

	@Override
	public String getApi() {
		// Null until topPreProcess sees an input object with a method field.
		return api;
	}

	@Override
	public void setSign(boolean sign) {
	}
	
	@Override
	public void setConvertor(ApiProxy.DataStrConvertor dataConvertor) {
		this.mConvertor = dataConvertor;
	}
	
}
