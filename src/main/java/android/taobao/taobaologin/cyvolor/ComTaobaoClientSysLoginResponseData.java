/*
 * Mutable response bean for the login call. Every field starts null and is set and read only
 * through its plain accessor pair, with no validation or parsing. It implements the MTOP data
 * object marker. The auto-login response data class extends it unchanged and inherits all twelve
 * fields.
 */
package android.taobao.taobaologin.cyvolor;

import android.taobao.common.i.IMTOPDataObject;

/**
 * Data of the login response. checkCodeUrl and checkCodeId are set when a check code is required.
 */
public class ComTaobaoClientSysLoginResponseData implements IMTOPDataObject {

	private String checkCodeUrl = null;
	private String checkCodeId = null;
	private String sid = null;
	/**
	 * time and logintime are separate string fields, and nothing here relates or parses them.
	 */
	private String time = null;
	private String ecode = null;
	private String nick = null;
	/**
	 * token is separate from ssoToken and topSession, and each setter touches only its own field.
	 */
	private String token = null;
	private String logintime = null;
	/**
	 * userId is kept as text, so a reader that needs a number must parse it.
	 */
	private String userId = null;
	private String topSession = null;
	private String ssoToken = null;
	/**
	 * The array is stored and returned by reference, so changes a caller makes to it show up in
	 * this object.
	 */
	private String[] cookies = null;

	public String getCheckCodeUrl() {
		return this.checkCodeUrl;
	}

	public void setCheckCodeUrl(String checkCodeUrl) {
		this.checkCodeUrl = checkCodeUrl;
	}

	public String getCheckCodeId() {
		return this.checkCodeId;
	}

	public void setCheckCodeId(String checkCodeId) {
		this.checkCodeId = checkCodeId;
	}

	public String getSid() {
		return this.sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getTime() {
		return this.time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getEcode() {
		return this.ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public String getNick() {
		return this.nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getToken() {
		return this.token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLogintime() {
		return this.logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTopSession() {
		return this.topSession;
	}

	public void setTopSession(String topSession) {
		this.topSession = topSession;
	}

	public String getSsoToken() {
		return this.ssoToken;
	}

	public void setSsoToken(String ssoToken) {
		this.ssoToken = ssoToken;
	}

	public String[] getCookies() {
		return this.cookies;
	}

	public void setCookies(String[] cookies) {
		this.cookies = cookies;
	}
}
