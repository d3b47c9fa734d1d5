/*
 * Builds an unsigned request for a goods search that is driven by a URL. preProcess clears the url
 * of the SearchGoodsListWithUrlRequest input while convert copies the input's fields by
 * reflection, then restores it. It then adds default parameters and the session id. Finally it
 * parses the URL's query and appends each parameter not already present, except that "q" is always
 * appended.
 */
package com.taobao.apad.search.helper;

import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.veltara.apirequest.MTaoApiRequest;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import cyvolor.search.goods.SearchGoodsListWithUrlRequest;

import unnamed.UrlBuilder;

public class SearchWithUrlConnectHelper extends FlatParamListConnectorHelper {

	public SearchWithUrlConnectHelper(Class<?> host, String apiName) {
		super(host, apiName);
		// 不加签名
		this.setSign(false);
	}

	@Override
	public MTaoApiRequest preProcess() {
		// baseUrl为空时使用defaultBaseUrl
		if(this.inputObj != null && (baseUrl == null || baseUrl.trim().length() == 0)){
			baseUrl = defaultBaseUrl;
		}
		
		String url = "";
		SearchGoodsListWithUrlRequest obj = null;
		if (inputObj != null) {
			obj = (SearchGoodsListWithUrlRequest) inputObj;
			url = obj.getUrl();
			if(url != null){
				// Clearing url keeps convert from sending the raw URL as a parameter of its own.
				obj.setUrl(null);	//url会特殊处理
			}
		}
		// Passing false makes every field a plain string parameter rather than a JSON data
		// parameter.
		SearchWithUrlApiRequest request = convert(obj, false);
		if (inputObj != null && url != null) {
			obj = (SearchGoodsListWithUrlRequest) inputObj;
			// Restoring url leaves the caller's input object as it was given.
			obj.setUrl(url);
		}

		// 放入默认的参数
		if (mParam != null) {
			request.addParams(mParam.getKeyValueArray());
		}

		// 放入session
		if (null != mNewSid && needSession(inputObj)) {
			request.addParams("sid", mNewSid);
		}

		if(url != null && url.length() > 0){
			/*
			 * 获取url中的query block
			 */
			UrlBuilder urlBuilder = null;
			try{
				urlBuilder = new UrlBuilder(url);
			}catch (IllegalArgumentException e) {
				// An unparsable URL is logged and its query is skipped, so the request carries
				// only field, default and session parameters.
				if(null != e){
					TaoLog.Loge("SearchWithUrlConnectHelper", "preProcess(): " + e.getMessage());
				}
			}
			
			if(null != urlBuilder){
				//获取最终参数表
				HashMap<String, String> params = request.getparams();
				Set<String> keySet = null;
				if(null != params){
					keySet = params.keySet();
				}
				
				Iterator<UrlBuilder.UrlParam> iterUrl=urlBuilder.iterator();
				while(iterUrl.hasNext()){
					UrlBuilder.UrlParam currentParam = iterUrl.next();
					String key = currentParam.getName();
					String value = currentParam.getValue();
					
					boolean needAdd = true;
					// Keys already set by fields, defaults or sid win over the URL's values; only
					// "q" is appended regardless.
					if("q".equalsIgnoreCase(key)){
						//关键字总是使用url中的
						needAdd = true;
					}else if(keySet != null && keySet.contains(key)){
						needAdd = false;
					}
					
					//处理value
					if(value != null){
						// A value containing "#!" keeps its last segment with the key name and "="
						// removed, e.g. key "cat" and value "1#!cat=50" become "50".
						String[] valArray = value.split("#!");
						if(null != valArray && 1 < valArray.length){
							value = valArray[valArray.length - 1];
							while(value.contains(key)){
								value = value.replace(key, "");
							}
							while(value.contains("=")){
								value = value.replace("=", "");
							}
						}
					}					
					
					if(needAdd){
						request.addParams(key, value);
					}
				}
			}
		}
				
		return request;
	}

	@SuppressWarnings("rawtypes")
	private SearchWithUrlApiRequest convert(final Object data, boolean isJSON) {
		SearchWithUrlApiRequest result = new SearchWithUrlApiRequest();

		if (data != null) {

			Field[] fields = data.getClass().getDeclaredFields();
			for (int i = 0, len = fields.length; i < len; i++) {
				String varName = fields[i].getName();

				boolean isAccess = true;
				Object value = null;

				// Names matching this list (ignoring case) are skipped, and so is any name
				// containing "$".
				String[] extraPropNameArray = {
						"VERSION", "API_NAME", "NEED_ECODE", "NEED_SESSION",
						"$", "serialVersionUID", "ORIGINALJSON"
				};
				for(String extraPropName : extraPropNameArray){
					if (extraPropName.equalsIgnoreCase(varName) || ("$".equals(extraPropName) && varName.indexOf(extraPropName) != -1)) {
						isAccess = false;
						break;
					}
				}

				// Fields that cannot be read leave value null and are left out of the request.
				try {
					if (isAccess) {
						fields[i].setAccessible(true);
						value = fields[i].get(data);
					}
				} catch (SecurityException e) {
					value = null;
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					value = null;
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					value = null;
					e.printStackTrace();
				}

				if (value != null) {
					try {
						// In JSON mode each value is serialised with fastjson into a data
						// parameter; otherwise toString() is used.
						if (isJSON) {
							result.addDataParam(varName,
									JSON.toJSONString(value));
						} else {
							result.addParams(varName, value.toString());
						}
					} catch (Throwable t) {
						TaoLog.Loge("ReflectUtil:",
								"convert() addDataParam exception.");
					}
				}
			}
		}

		return result;
	}

	/**
	 * 搜索请求
	 * 
	 */
	class SearchWithUrlApiRequest extends MTaoApiRequest {
		public SearchWithUrlApiRequest() {
		}

		/**
		 * Exposes the inherited params map so preProcess can test which keys are already set.
		 */
		public HashMap<String, String> getparams() {
			return this.params;
		}
	}
}
