/*
 * Holds a pair of start and end values as strings and builds one from JSON with fastjson. parse
 * logs the input text and the error message as warnings and returns null when parsing throws.
 */
package com.taobao.apad.home.helper.data;

import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * VC活动开关配置数据集
 * 
 */
public class WebOpeningActivityData implements IMTOPDataObject {
	private final static String LOG_TAG = "HomeWebOpeningActivityData";

	public String gmtstart;
	public String gmtend;

	public WebOpeningActivityData() {
		gmtstart = null;
		gmtend = null;
	}

	public static WebOpeningActivityData parse(String json) {
		WebOpeningActivityData data = null;

		try {
			data = JSON.parseObject(json, WebOpeningActivityData.class);
		} catch (Exception e) {
			if (e != null) {
				TaoLog.Logw(LOG_TAG + "_WebOpeningActivityData", "parse(): json: " + json);
				TaoLog.Logw(LOG_TAG + "_WebOpeningActivityData", "parse(): " + e.getMessage());
			}
		}

		return data;
	}
}
