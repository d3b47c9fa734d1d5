/*
 * SsoLoginRequest that only records the token and username passed to doRequest, so a caller can
 * read them back afterwards.
 */
package unnamed;

import com.taobao.android.ssologin.SsoLoginRequest;
import com.taobao.android.ssologin.SsoLoginResult;

public class SsoLoginHolder implements SsoLoginRequest {
	private String ssoToken;
	private String username;
	
	@Override
	public SsoLoginResult doRequest(String ssoTokenValue, String usernameValue) {
		ssoToken = ssoTokenValue;
		username = usernameValue;
		// No result object is built; callers read the stored fields instead.
		return null;
	}

	public String getSsotoken() {
		return ssoToken;
	}

	public void setSsotoken(String ssotoken) {
		this.ssoToken = ssotoken;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
