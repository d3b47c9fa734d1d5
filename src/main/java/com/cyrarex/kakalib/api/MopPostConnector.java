/*
 * Parses the reply of a synchronous POST for ApiRequestMgr.syncConnect. It checks the response
 * envelope, then binds the data section with beanClazz first and typeReference second. Every
 * failure yields null, never an exception.
 */
package com.cyrarex.kakalib.api;

import android.taobao.apirequest.ApiResponse;
import com.veltara.apirequest.ConnectorHelper;

import com.alibaba.fastjson.TypeReference;

/**
 * mop的post请求，先解析，然后返回
 *
 * @param <T>
 */
public class MopPostConnector<T> implements ConnectorHelper {

	Class<T> beanClazz;
	TypeReference<?> typeReference;
	
	String apiUrl;

	public MopPostConnector(String url, Class<T> beanClazz, TypeReference<?> typeReference) {
		this.apiUrl = url;
		this.beanClazz = beanClazz;
		this.typeReference = typeReference;
	}

	@Override
	public String getApiUrl() {
		return this.apiUrl;
	}

	/**
	 * Any exception, including a server error that the envelope check throws, is swallowed here,
	 * and the method returns null.
	 */
	@Override
	public T syncPaser(byte[] data) {

		T t = null;
		try {
			// Null data, or having both beanClazz and typeReference null, also yields null.
			if (data != null) {
				String dataContent = new String(data, "UTF-8");
				ApiResponse response = new ApiResponse();
				response.parseResult(dataContent);
				if (!response.success) {
					throw new KakaLibMTopRequestException(response.errCode,response.errInfo);
				}
				String jsonContent = response.data.toString();
			    if (beanClazz != null) {
				    t = com.alibaba.fastjson.JSON.parseObject(jsonContent, beanClazz);
			    }else if(typeReference != null){
				    t = (T) com.alibaba.fastjson.JSON.parseObject(jsonContent,typeReference);
			    }
			}
		} catch (Exception e) {
		}
		return t;
	}

}
