/*
 * Carries the SSO login result, posted when the login returned a non-null nick.
 */
package unnamed;

import com.taobao.android.ssologin.TaoSsoLoginResult;

public class SsoLoginSuccessEvent {
	
	public TaoSsoLoginResult result;
	
	public SsoLoginSuccessEvent(TaoSsoLoginResult result){
		this.result = result;
	}
}
