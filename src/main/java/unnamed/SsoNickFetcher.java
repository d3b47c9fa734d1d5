/*
 * Reads the current SSO user name through the manager's client, so that getSsoNick can run it on
 * an executor. Returns null and logs the error if the lookup throws.
 */
package unnamed;

import android.taobao.util.TaoLog;

import java.util.concurrent.Callable;

/** 得到nick的callable **/
class SsoNickFetcher implements Callable<String> {
	final SsoLoginManager	loginManager;

	SsoNickFetcher(SsoLoginManager loginManager) {
		this.loginManager = loginManager;
	}

	@Override
	public String call() {
		String nick = null;
		try {
			nick = loginManager.ssoLogin.getLoginUserName();
		} catch (Exception e) {
			TaoLog.Logw("TaoSsoLogin", "getNick:" + e.toString());
		}
		return nick;
	}
}
