package android.taobao.taobaologin.cyvolor;

import android.taobao.common.i.IMTOPDataObject;

/**
 * Data of the autoLogin response.
 */
public class ComTaobaoClientSysAutoLoginResponseData implements IMTOPDataObject {

	private String sid = null;
	private String ecode = null;
	private String nick = null;
	private String logintime = null;
	private String topSession = null;
	private String ssoToken = null;
	private String[] cookies = null;

	public String getSid() {
		return this.sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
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

	public String getLogintime() {
		return this.logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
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
