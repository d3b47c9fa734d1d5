/*
 * Request object for the app-token call. It holds an API name, a version of "*", two flags that
 * start false and a key that stays null until setKey is called. Each field has a getter and setter
 * that only read or write it.
 */
package android.taobao.taobaologin.cyvolor;

import android.taobao.common.i.IMTOPDataObject;

public class ComTaobaoClientSysGetAppTokenRequest implements
		IMTOPDataObject {

	private String API_NAME = "com.taobao.client.sys.getAppToken";
	private String VERSION = "*";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;

	private String key = null;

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

	public String getKey() {
		return this.key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
