/*
 * Input object for the token registration call. ConfigTokenRequest passes it to
 * MtopConvert.inputDoToMtopRequest to build the request, and it carries no business parameters.
 */
package com.taobao.wswitch.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 向配置中心注册设备、申请token的请求
 */
public class ConfigTokenInputDO implements IMTOPDataObject {

	private final String API_NAME = "mtop.auks.mc.register";

	private final String VERSION = "1.0";

	public String getAPI_NAME() {
		return API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}
}
