/*
 * Holds the application's API configuration and supplies the ecode to the SDK through
 * IEcodeProvider. Values are set one by one after construction, so each getter returns null until
 * its setter has run. The app secret is stored only in decoded form, and the ttid is assembled on
 * every call from three separate fields.
 */
package com.veltara.framework;

import android.taobao.apirequest.IEcodeProvider;
import android.taobao.util.TaoLog;

public class XAppSettings implements IEcodeProvider {
	private XApplication appInstance;

	private String userAgent;

	private String ttidNumber;

	private String mtopBaseUrl;

	private String topBaseUrl;

	private String appKey;

	private String appSecret;

	private String ecode;

	private String picPattern;

	private String appVersion;

	private String appENName;

	private boolean isDebug = false;

	private String hotpatchGroup;

	public XAppSettings(XApplication applicaton) {
		appInstance = applicaton;
	}

	@Override
	public String getEcode() {
		// Logs only whether an ecode is present and masks its value.
		TaoLog.Logd("AUTH", "getEcode=" + (ecode == null ? "null" : "***"));
		return ecode;
	}

	public XApplication getAppInstance() {
		return appInstance;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String ua) {
		this.userAgent = ua;
	}

	public String getMTopBaseUrl() {
		return mtopBaseUrl;
	}

	public void setMTopBaseUrl(String mtopBaseUrl) {
		this.mtopBaseUrl = mtopBaseUrl;
	}

	public String getTopBaseUrl() {
		return topBaseUrl;
	}

	public void setTopBaseUrl(String topUrl) {
		this.topBaseUrl = topUrl;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	/**
	 * Decodes before storing, so getAppSecret returns the decoded form; a null argument throws
	 * NullPointerException inside the decode loop.
	 */
	public void setAppSecretEncoded(String encoded) {
		appSecret = decodeAppSecret(encoded);
	}

	public String getTtid() {
		return ttidNumber + "@" + appENName + "_" + appVersion;
	}

	public void setTtidNumber(String ttidNumber) {
		this.ttidNumber = ttidNumber;
	}

	public String getPicPattern() {
		return picPattern;
	}

	public void setPicPattern(String urlPattern) {
		this.picPattern = urlPattern;
	}

	public String getAppENName() {
		return appENName;
	}

	public void setAppENName(String enName) {
		this.appENName = enName;
	}

	public String getTtidNumber() {
		return ttidNumber;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setEcode(String ecode) {
		TaoLog.Logd("AUTH", "setEcode=" + (ecode == null ? "null" : "***"));
		this.ecode = ecode;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public String getHotpatchGroup() {
		return hotpatchGroup;
	}

	public void setHotpatchGroup(String hotpatchGroup) {
		this.hotpatchGroup = hotpatchGroup;
	}

	// Each character of the encoded secret is shifted up by its index modulo 5.
	private String decodeAppSecret(String encoded) {
		// Undoes that shift by subtracting i % 5 from each character, so encoded bdfhj yields
		// bcdef, and the subtraction restarts at 0 at index 5.
		String secret = new String();
		for (int i = 0; i < encoded.length(); i++) {
			secret += (char) (encoded.charAt(i) - (i % 5));
		}
		return secret;
	}

}
