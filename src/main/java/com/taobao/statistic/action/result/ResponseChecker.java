/*
 * Decides whether a server reply counts as success.
 */
package com.taobao.statistic.action.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端应答检查
 */
public class ResponseChecker {

	/**
	 * 应答须为JSON对象，带success时须为true
	 */
	public static boolean isSuccess(String response) {
		if (response == null || response.trim().length() == 0) {
			return false;
		}
		try {
			JSONObject obj = new JSONObject(response);
			// A missing key passes; for example {"data":1} and {"success":"true"} give true, while
			// {"success":false} gives false.
			return !obj.has("success") || obj.optBoolean("success");
		} catch (JSONException e) {
			return false;
		}
	}
}
