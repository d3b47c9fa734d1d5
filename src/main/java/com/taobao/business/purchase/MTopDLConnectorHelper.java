/*
 * Base connector helper that builds a request URL and turns the response bytes into an ApiResult.
 * getApiUrl adds the api name and version, then sid and ecode from overridable getters, then any
 * data parameters whose keys a subclass lists in generateCustomParam. syncPaser either maps the
 * JSON into the class set by setDoClass, or, with setNeedCustomParser(true), passes the response
 * data to the subclass's syncCustomPaser. Missing input, a missing or wrong-typed object, and
 * parse exceptions produce an ApiResult with code -1000.
 */
package com.taobao.business.purchase;

import android.taobao.apirequest.ApiResponse;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.BaseOutDo;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

public class MTopDLConnectorHelper implements DLConnectorHelper {
	protected String mApi;

	protected String mVersion;

	protected Parameter mParam; // 普通的key-value

	protected TaoApiRequest mRequest;
	
	/**
	 * Selects the parse path in syncPaser. With the default false, the result comes from fastjson
	 * and the class in mDoClass.
	 */
	protected boolean mNeedCustomParser=false;

	private static final String TAG = "MTopDLConnectorHelper";

	public static final String API_KEY = "api";

	public static final String VERSION_KEY = "v";

	String baseUrl;
	
	private Class<?> mDoClass;

	private String mCustomTtid;

	public MTopDLConnectorHelper() {
		mRequest = new TaoApiRequest();
	}

	/**
	 * The default null leaves sid out of the URL. Subclasses override this getter, and getEcode,
	 * to add the value.
	 */
	protected String getSid() {
		return null;
	}

	protected String getEcode() {
		return null;
	}

	@Override
	public String getApiUrl() {
		// Clearing first stops parameters from an earlier call from building up when the URL is
		// generated again.
		mRequest.resetParams();

		mRequest.addParams(API_KEY, mApi);
		mRequest.addParams(VERSION_KEY, mVersion);

		String sid = getSid();
		TaoLog.Logd("test", "MTopDLConnectorHelper--getApiUrl==" + sid);
		String ecode = getEcode();

		// A null or empty value adds no parameter.
		if (!StringUtils.isEmpty(sid)) {
			mRequest.addParams("sid", sid);
		}
		if (!StringUtils.isEmpty(ecode)) {
			mRequest.addParams("ecode", ecode);
		}

		// Only keys that are both listed and present in mParam are sent. With mParam holding a and
		// b and a list [a, c], only a is added.
		if (mParam != null) {
			List<String> ckeys = generateCustomParam();

			if (ckeys != null) {
				for (String ckey : ckeys) {
					if (mParam.containsKey(ckey)) {
						mRequest.addDataParam(ckey, mParam.getValue(ckey));
					}
				}
			}
		}

		// The base URL comes from the global SDK config. The ttid is null unless setCustomTtid was
		// called.
		String url = mRequest.generalRequestUrl(SDKConfig.getInstance().getGlobalBaseUrl(),
		        true, false, 0l, false, mCustomTtid);

		return url;
	}

	/**
	 * The default null sends no data parameters even when mParam is set.
	 */
	protected List<String> generateCustomParam() {

		return null;
	}

	public Class<?> getDoClass() {
		return mDoClass;
	}

	public void setDoClass(Class<?> clz) {
		mDoClass = clz;
	}

	/**
	 * The default returns null, so without an override the custom path yields an ApiResult with
	 * null data.
	 */
	protected Object syncCustomPaser(JSONObject data) {
		return null;
	}

	public void setNeedCustomParser(boolean needCustomParser) {
		this.mNeedCustomParser = needCustomParser;
	}

	@Override
	public Object syncPaser(byte[] bytes) {
		ApiResult result = null;
		// Decodes with the platform default charset, and the text is used for logging and for the
		// custom parser.
		String resultStr = bytes != null ? new String(bytes) : null;
		TaoLog.Logd("MTopDLConnectorHelper", "result : " + resultStr);

		Object bo = null;
		if (bytes == null || bytes.length == 0) {
			TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL OR LENGHT = 0");
			result = new ApiResult(-1000);
		} else {
			try {
	            TaoLog.Logd("test", " MTopDLConnectorHelper--syncPaser()--mNeedCustomParser=="+mNeedCustomParser);
				if (mNeedCustomParser) {
					ApiResponse response = new ApiResponse();
					// The response envelope is parsed first, so its errCode and errInfo reach the
					// result even if the subclass returns null.
					response.parseResult(resultStr);
					bo = syncCustomPaser(response.data);
					result = response2ApiResult(response, bo);
					
					TaoLog.Logd("test", "MTopDLConnectorHelper--syncPaser()--errCode=="+result.errCode);
				}else {
					Class<?> clz = getDoClass();
					// With no class set, bo stays null and object2ApiResult returns code -1000.
					if (clz != null) {
						bo = JSON.parseObject(bytes, clz);
					}
					result = object2ApiResult(bo);
				}

			} catch (Exception e) {
				TaoLog.Loge(TAG, "PARSE EXCEPTION");
				result = new ApiResult(-1000);
			}
		}
		return result;
	}

	
	 /**
	  * Only a BaseOutDo is accepted. Its ret strings are parsed into errCode and errDescription,
	  * and an empty or missing ret sets resultCode to -1000 while the object stays in data.
	  */
	 protected ApiResult object2ApiResult(Object bo) {
	        ApiResult result = null;
	        if (bo == null || !(bo instanceof BaseOutDo)) {
	            TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL ");
	            result = new ApiResult(-1000);
	        } else {
	            BaseOutDo apiResult = (BaseOutDo) bo;
	            result = new ApiResult(200);
	            result.data = apiResult;

	            String[] rets = apiResult.getRet();
	            if (rets != null && rets.length > 0) {
	                ApiResponse response = new ApiResponse();
	                response.parserRet(rets);
	                result.errCode = response.errCode;
	                result.errDescription = response.errInfo;
	            } else {
	                TaoLog.Loge(TAG, "PARSE RET IS NULL OR LENGTH IS ZERO ");
	                result.resultCode = -1000;
	            }
	        }
	        return result;
	    }
	    
	    /**
	     * Always builds an ApiResult with 200, even when bo is null, and leaves the error decision
	     * to errCode.
	     */
	    protected ApiResult response2ApiResult(ApiResponse response, Object bo) {
	        ApiResult result = new ApiResult(200);
	        result.data = bo;
	        result.errCode = response.errCode;
	        result.errDescription = response.errInfo;
	        
	        return result;
	    }

	@Override
	public void setParam(Parameter param) {
		mParam = param;
	}

	public void setCustomTtid(String ttid) {
		this.mCustomTtid = ttid;
	}

}
