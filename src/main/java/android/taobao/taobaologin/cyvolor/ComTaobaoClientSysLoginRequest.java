/*
 * Request object for the login call. Besides the API name, version "v3", time key and two flags,
 * it carries the username, password, check code and its id, token, top token and app key, all null
 * until set. It also has two boolean options that start false. Values are plain fields with
 * accessors, and no method here validates or derives anything.
 */
package android.taobao.taobaologin.cyvolor;

import android.taobao.common.i.IMTOPDataObject;

public class ComTaobaoClientSysLoginRequest implements
		IMTOPDataObject {

	/**
	 * Fields are per-instance, so setAPI_NAME or setVERSION change only this request object.
	 */
	private String API_NAME = "com.taobao.client.sys.login";

	/**
	 * The time key is the one value here written without a matching getter; this setter replaces
	 * its default of "t".
	 */
	public void setTIME(String tIME) {
		TIME = tIME;
	}

	private String VERSION = "v3";
	private String TIME = "t";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;

	/**
	 * Both boolean options stay false unless their setters are called; nothing else in the class
	 * changes them.
	 */
	private boolean needCookie = false;

	private String username = null;

	private boolean needSSOToken = false;

	private String checkCode = null;

	private String token = null;

	private String topToken = null;

	private String checkCodeId = null;

	private String password = null;

	private String appKey = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public boolean isNeedCookie() {
		return this.needCookie;
	}

	public void setNeedCookie(boolean needCookie) {
		this.needCookie = needCookie;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public boolean isNeedSSOToken() {
		return this.needSSOToken;
	}

	public void setNeedSSOToken(boolean needSSOToken) {
		this.needSSOToken = needSSOToken;
	}

	public String getCheckCode() {
		return this.checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getToken() {
		return this.token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTopToken() {
		return this.topToken;
	}

	public void setTopToken(String topToken) {
		this.topToken = topToken;
	}

	public String getCheckCodeId() {
		return this.checkCodeId;
	}

	public void setCheckCodeId(String checkCodeId) {
		this.checkCodeId = checkCodeId;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAppKey() {
		return this.appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

}
