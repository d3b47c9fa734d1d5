/*
 * Carries the SSO login result, which is null when the login call threw.
 */
package unnamed;

import com.taobao.android.ssologin.TaoSsoLoginResult;

public class SsoLoginFailEvent { 

	public TaoSsoLoginResult result;
	
	public SsoLoginFailEvent(TaoSsoLoginResult result){
		this.result = result;
	}
	
}
