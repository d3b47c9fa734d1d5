/*
 * Fetches an SSO token by running SsoLogin with a holder that captures the request values, then
 * reading the token back from that holder.
 */
package unnamed;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.sso.SsoManager;
import com.taobao.android.ssologin.SsoLogin;
import com.taobao.android.ssologin.net.ApiResultNetworkErrorException;

import java.io.IOException;
import java.security.cert.CertificateException;

/**
 * 获取 sso token. 
 * 
 *
 */
public class SsoTokenProvider {

	public static String getSsoToken(Context context){
		String ssotoken = null;
		SsoLoginHolder ssoLoginHolder = new SsoLoginHolder();
		SsoLogin ssoLogin = new SsoLogin(ssoLoginHolder, context);
		// Each listed failure is only printed; the method then returns whatever the holder holds.
		try {
			ssoLogin.Login();
		} catch (SsoManager.UnauthorizedAccessException e) {
			e.printStackTrace();
		} catch (AuthenticatorException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ApiResultNetworkErrorException e) {
			e.printStackTrace();
		}
		ssotoken = ssoLoginHolder.getSsotoken();
		// A null or empty result is logged but still returned, so callers must check it.
		if(TextUtils.isEmpty(ssotoken)){
			Logger3.d("SsoManager", "getSsoToken null");
		}
		return ssotoken;
	}

}
