/*
 * Wraps an SSO client, running login, logout and token sharing on new threads and reporting each
 * outcome as an event on its own bus. The singleton is built from the first config passed to
 * instance, and later calls return it whatever their config. The environment code picks the
 * gateway URL, and the app key is passed as ttid. State changes from the SSO client are forwarded
 * as SsoLogoutEvent and SsoUserLoginEvent. getSsoNick is the blocking call: it waits on a separate
 * thread for the current user name.
 */
package unnamed;

import android.content.Context;
import android.taobao.util.TaoLog;

import com.taobao.android.ssologin.SsoLogin;
import com.taobao.android.ssologin.SsoStatesChangedListener;
import com.taobao.android.ssologin.TaoSsoLoginResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

/** sso登录管理类 **/
public class SsoLoginManager {
	private String	ttid;
	private String	apiUrl;
	private ClientCore	eventBus;
	private Context	context;

	SsoLogin ssoLogin;
	private static SsoLoginManager	instance;

	public synchronized static SsoLoginManager instance(SdkConfig config) {
		if (instance == null) {
			instance = new SsoLoginManager(config);
		}
		return instance;
	}

	private SsoLoginManager(SdkConfig config) {
		ttid = config.appKey;
		context = config.app.getApplicationContext();
		// 2 selects the test gateway, 1 staging, and any other value production, matching the
		// codes LoginManager derives.
		if (config.environment == 2) {// 测试环境
			apiUrl = "https://test-gateway.example/rest/api3.do?";
		} else if (config.environment == 1) {// 预发环境
			apiUrl = "https://staging-gateway.example/rest/api3.do?";
		} else {// 正式环境
			apiUrl = "https://gateway.example/rest/api3.do?";
		}
		ssoLogin = new SsoLogin(new SsoLoginApiRequest(ttid, apiUrl, new TsdkParamImpl()), context);
		ssoLogin.regSsoStateListener(new SsoStateListener());
		eventBus = new ClientCore(ClientConfig.DEFAULT);
	}

	class SsoStateListener implements SsoStatesChangedListener {

		private SsoStateListener() {
		}

		@Override
		public void onSsoLogout() {
			eventBus.post(new SsoLogoutEvent());
		}

		@Override
		public void onSsoLogin(String userName) {
			eventBus.post(new SsoUserLoginEvent(userName));
		}

	}

	public void register(Object receiver) {
		eventBus.register(receiver);
	}

	public void unregister(Object receiver) {
		eventBus.unregister(receiver);
	}

	public void login() {
		new Thread(new LoginRunnable()).start();
	}

	public void logout(String nick) {
		new Thread(new LogoutRunnable(nick)).start();
	}

	public void shareSsoToken(String shareNick, String shareToken) {
		new Thread(new ShareTokenRunnable(shareNick, shareToken)).start();
	}

	public String getSsoNick() throws InterruptedException, ExecutionException {
		return Executors.newSingleThreadExecutor().submit(
				new SsoNickFetcher(this)).get();
	}

	/** 登录线程 **/
	class LoginRunnable implements Runnable {
		private LoginRunnable() {

		}

		@Override
		public void run() {
			TaoSsoLoginResult result = null;
			try {
				// A thrown exception leaves result null, which is then reported as a failure.
				result = (TaoSsoLoginResult) ssoLogin.Login();
			} catch (Exception e) {
				TaoLog.Logw("TaoSsoLogin", "LoginRunnable:" + e.toString());
			}
			try {
				// A result without a nick counts as a failure even though the call returned.
				if (result == null || result.mNick == null) {
					eventBus.post(new SsoLoginFailEvent(result));
				} else {
					eventBus.post(new SsoLoginSuccessEvent(result));
				}
			} catch (Exception e) {
				TaoLog.Loge("TaoSsoLogin", e.toString());
			}
		}
	}

	/** 分享token线程 **/
	class ShareTokenRunnable implements Runnable {
		private String	nick;
		private String	token;

		public ShareTokenRunnable(String nick, String token) {
			this.nick = nick;
			this.token = token;
		}

		@Override
		public void run() {
			boolean result = false;
			try {
				// The token is passed before the nick. A share success is posted only when the
				// call returns true.
				result = ssoLogin.shareSsoToken(token, nick);
			} catch (Exception e) {
				TaoLog.Logw("TaoSsoLogin", "SsoShareThread:" + e.toString());
			}
			if (result == true)
				eventBus.post(new SsoShareSuccessEvent());
			else {
				eventBus.post(new SsoShareFailEvent());
			}
		}
	}

	/** logout线程 **/
	class LogoutRunnable implements Runnable {
		private String	nick;

		public LogoutRunnable(String nick) {
			this.nick = nick;
		}

		@Override
		public void run() {
			boolean result = false;
			try {
				// Logout counts as a success whenever it does not throw.
				ssoLogin.logout(nick);
				result = true;
			} catch (Exception e) {
				TaoLog.Logw("TaoSsoLogin", "LogoutThread:" + e.toString());
			}
			if (result == true) {
				eventBus.post(new SsoLogoutSuccessEvent());
			} else {
				eventBus.post(new SsoLogoutFailEvent());
			}
		}
	}
}
