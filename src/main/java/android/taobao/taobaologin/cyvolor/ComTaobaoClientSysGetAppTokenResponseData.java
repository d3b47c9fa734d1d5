package android.taobao.taobaologin.cyvolor;

import android.taobao.common.i.IMTOPDataObject;

/**
 * Data of the getAppToken response: the public key and token used to encrypt the login password.
 */
public class ComTaobaoClientSysGetAppTokenResponseData implements IMTOPDataObject {

	/**
	 * Both fields stay null when the response does not carry them.
	 */
	private String pubKey = null;
	private String token = null;

	public String getPubKey() {
		return this.pubKey;
	}

	public void setPubKey(String pubKey) {
		this.pubKey = pubKey;
	}

	public String getToken() {
		return this.token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
