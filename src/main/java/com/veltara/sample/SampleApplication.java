/*
 * Application subclass whose initSettings builds the app-wide XAppSettings from fixed values:
 * English name, version, key and encoded secret, two gateway base URLs, ttid, user agent and an
 * image-URL pattern.
 */
package com.veltara.sample;

import com.veltara.framework.XAppSettings;
import com.veltara.framework.XApplication;

/**
 * 【流程 1】初始化上下文相关，APP唯一数据。
 */
public class SampleApplication extends XApplication {

	@Override
	public XAppSettings initSettings() {
		XAppSettings settings = new XAppSettings(this);

		settings.setAppENName("apad");
		settings.setAppVersion("1.0.0");

		settings.setAppKey("YOUR_APP_KEY");
		settings.setAppSecretEncoded("756h;d8g:429d;57cf<j8g5f:f3:d<d4");

		settings.setMTopBaseUrl("http://api.m.taobao.com/rest/api3.do?");
		settings.setTopBaseUrl("http://gw.api.taobao.com/router/rest?");
		settings.setTtidNumber("600000");
		settings.setUserAgent("anclient");

		// Alternation regex: a URL matches if it contains either substring anywhere, since each
		// side is wrapped in .*
		settings.setPicPattern(".*taobao.*|.*cdn.*");

		return settings;
	}
}
