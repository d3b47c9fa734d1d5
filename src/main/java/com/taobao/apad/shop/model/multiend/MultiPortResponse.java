/*
 * Parses the top-level response JSON into the api and v strings, the "ret" string array and the
 * "data" object, which is handed to MultiPortContent.bind and from there to each Section.
 */
package com.taobao.apad.shop.model.multiend;

import android.taobao.util.TaoLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiPortResponse implements IJsonBindable {
	public static final String TAG = "multiport responsee";

	private String api;

	private String v;

	private List<String> ret;

	private MultiPortContent data;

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

	public List<String> getRet() {
		return ret;
	}

	public void setRet(List<String> ret) {
		this.ret = ret;
	}

	public MultiPortContent getData() {
		return data;
	}

	public void setData(MultiPortContent data) {
		this.data = data;
	}

	@Override
	public boolean bind(JSONObject _json) {
		boolean success = false;
		// _json must not be null; optString yields an empty string when a key is missing.
		api = _json.optString("api");
		v = _json.optString("v");
		try {
			JSONArray rets = _json.getJSONArray("ret");
			int len = _json.getJSONArray("ret").length();
			ret = new ArrayList<String>(len);
			for (int i = 0; i < len; i++) {
				String r = rets.getString(i);
				ret.add(r);
			}

		} catch (JSONException e) {
			// A missing or malformed "ret" array is logged and leaves ret null instead of
			// aborting, so data is still parsed.
			ret = null;
			TaoLog.Loge(TAG, e.getMessage());
		}

		JSONObject jsonData = _json.optJSONObject("data");
		if (jsonData != null) {
			data = new MultiPortContent();
			success = data.bind(jsonData);
		} else {
			TaoLog.Loge(TAG, "no data field ");
		}

		// The result depends only on the data branch; how ret parsed has no effect on it.
		return success;
	}

}
