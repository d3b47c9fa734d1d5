/*
 * Holds the URL check verdict as a raw string, without parsing it.
 */
package com.cyrarex.kakalib.api.beans;

/**
 * 网址安全检测结果
 */
public class DBarcodeInfoResult {
	/** white 安全，black 危险，其他为未知 */
	private String urlType;

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}
}
