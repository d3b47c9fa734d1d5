/*
 * Plain request object for the auto-login call. It carries the API name, version, two boolean
 * flags and a time key as per-instance defaults. The token, top token and app key start null.
 * Every value is read and written through its own getter and setter.
 */
package android.taobao.taobaologin.cyvolor;

import android.taobao.common.i.IMTOPDataObject;

public class ComTaobaoClientSysAutoLoginRequest implements
		IMTOPDataObject {

	/**
	 * These defaults are instance fields, not constants, so each new request starts from them and
	 * a setter changes only that one request.
	 */
	private String API_NAME = "com.taobao.client.sys.autoLogin";
	private String VERSION = "v3";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	private String TIME = "t";

	private String token = null;

	private String topToken = null;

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

	public String getAppKey() {
		return this.appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getTIME() {
		return TIME;
	}

	public void setTIME(String tIME) {
		TIME = tIME;
	}

}
