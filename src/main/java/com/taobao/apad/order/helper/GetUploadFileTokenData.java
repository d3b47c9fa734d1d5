/*
 * Data object for a token response, holding an access token and a try count, both as strings, with
 * plain getters and setters.
 */
package com.taobao.apad.order.helper;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetUploadFileTokenData implements IMTOPDataObject {

	/**
	 * 上传图片用的token
	 */
	private String accessToken;
	/**
	 * token可用的上传次数
	 */
	private String tryNum;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getTryNum() {
		return tryNum;
	}

	public void setTryNum(String tryNum) {
		this.tryNum = tryNum;
	}
}
