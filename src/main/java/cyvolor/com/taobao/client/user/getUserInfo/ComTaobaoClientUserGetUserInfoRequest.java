/*
 * Holds the inputs of a call to com.taobao.client.user.getUserInfo in mutable fields with getters
 * and setters and no checks; both flags start true.
 */
package cyvolor.com.taobao.client.user.getUserInfo;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserGetUserInfoRequest extends XRequest implements
		IMTOPDataObject {

	/**
	 * These are instance fields with setters rather than constants, so each request object may
	 * change them.
	 */
	private String API_NAME = "com.taobao.client.user.getUserInfo";
	private String VERSION = "*";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * Starts as an empty string rather than null, so getSid returns non-null until setSid is
	 * passed null.
	 */
	private String sid = "";

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String api_name) {
		API_NAME = api_name;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String version) {
		VERSION = version;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean need_ecode) {
		NEED_ECODE = need_ecode;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean need_session) {
		NEED_SESSION = need_session;
	}

	public String getSid() {
		return this.sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

}
