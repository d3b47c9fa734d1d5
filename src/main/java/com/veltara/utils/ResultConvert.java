/*
 * Turns an MTOP SDK response into an ApiResultX: status codes, return code and message are copied,
 * the raw bytes are kept, and the body is parsed with fastjson into a response class. When no
 * response class is given, getResponseClass derives one from the request class name by replacing
 * its last "Request" with "Response" in the same package.
 */
package com.veltara.utils;

import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.veltara.apirequest.ApiResultX;

import mtopsdk.mtop.domain.MtopResponse;

public class ResultConvert {
	public static final String LOG_TAG = ResultConvert.class.getName();

	/**
	 * Shortcut that always derives the response class from the request class.
	 */
	static public ApiResultX convertMtopResponseToApiResulst(Class<?> requestClass, MtopResponse response) {
		return convertMtopResponseToApiResulst(requestClass, null, response);
	}

	static public ApiResultX convertMtopResponseToApiResulst(Class<?> requestClass,
															 Class<?> responseClass, MtopResponse response) {
		ApiResultX apiResultX = new ApiResultX();
		if (response == null) {
			// A null response is reported only through the code -1000, with no data.
			apiResultX.setResultCode(-1000);
		} else {
			apiResultX.setBytedata(response.getBytedata());
			// A response code of 0 is reported as 200; any other code passes through.
			apiResultX.setResultCode(response.getResponseCode() == 0 ? 200 : response.getResponseCode());
			TaoLog.Logd(LOG_TAG, "Mtop Response Code: " + response.getResponseCode());
			apiResultX.setErrCode(response.getRetCode());
			TaoLog.Logd(LOG_TAG, "Mtop Error Code: " + response.getRetCode());
			apiResultX.setErrorData(response.getRetMsg());
			apiResultX.setDescription(response.getRetMsg());
			TaoLog.Logd(LOG_TAG, "Mtop Ret msg: " + response.getRetMsg());

			apiResultX.response = response;

			Object responseData = null;
			// Without bytes, the data stays null.
			if (response.getBytedata() != null) {
				responseData = JSON.parseObject(response.getBytedata(),
						responseClass == null ? getResponseClass(requestClass) : responseClass);
			}
			apiResultX.setData(responseData);
		}

		return apiResultX;
	}

	static public Class<?> getResponseClass(Class<?> requestClass) {
		Class<?> responseClass = null;

		String packageName = requestClass.getPackage().getName();
		String className = requestClass.getSimpleName();
		// The last "Request" is replaced and anything after it dropped, so com.a.ItemRequest maps
		// to com.a.ItemResponse and FooRequestV2 maps to FooResponse.
		int findIndex = className.lastIndexOf("Request");
		if (findIndex < 0) {
			TaoLog.Loge(LOG_TAG, "unqualified request class name:" + packageName + "." + className);
		} else {
			className = packageName + "." + className.substring(0, findIndex) + "Response";
			try {
				// A class that cannot be found is logged, and null is returned.
				responseClass = Class.forName(className);
			} catch (ClassNotFoundException e) {
				TaoLog.Loge(LOG_TAG, "getResponseClass" + e.toString());
			}
			if (responseClass != null) {
				TaoLog.Logd(LOG_TAG, "got resonse class:" + responseClass.getName());
			}
		}
		return responseClass;
	}
}
