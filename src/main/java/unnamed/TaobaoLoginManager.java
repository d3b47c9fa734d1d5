/*
 * Sets up the network SDK and the login service for one configuration and keeps the signed-in
 * account in a local store. instance returns a shared manager and builds a new one when none
 * exists or the config differs. The constructor picks the API host from the config, initializes
 * the SDK, installs a request signer and subscribes to login service events. The @Subscribe
 * handlers write the login results to the store and post the events on through ClientHolder.get();
 * isLogin and getAccount then read the store. destroy unsubscribes and clears the shared instance.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoSDK;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

public class TaobaoLoginManager {

	private static TaobaoLoginManager instance = null;

	/**
	 * Synchronized so that concurrent callers share one instance. Example: two calls with configs
	 * that SdkConfig.equals calls equal return the same object, and a third call with a different
	 * config builds and stores a new manager.
	 */
	public synchronized static TaobaoLoginManager instance(
			SdkConfig config) {
		if (TaobaoLoginManager.instance == null) { // 还没初始化过sdk
			TaobaoLoginManager.instance = new TaobaoLoginManager(config);
		} else if (TaobaoLoginManager.instance.config.equals(config)) { // 已经初始化过sdk了，且配置一致
			// do nothing
		} else { // 传入的和已经初始化的不一致需要重新初始化
			TaobaoLoginManager.instance = new TaobaoLoginManager(config);
		}
		return TaobaoLoginManager.instance;
	}

	final private String tag = "TaobaoLogin";

	private boolean ssoLoginEnabled = true;
	private LoginManager2 loginService;
	private UserInfoStore accountStore;
	private SdkConfig config;
	private Context context;
	String appKey;

	public TaobaoLoginManager(SdkConfig config) {
		this.config = config;
		int networkType = config.environment;
		appKey = config.appKey;
		context = config.app.getApplicationContext();
		// Example: openHttps true with environment 1 gives an https URL on the second host; an
		// environment other than 1 or 2 selects the third host.
		String schem = config.openHttps ? "https" : "http";
			String urlString = (networkType == 2) ? schem
					+ "://api.waptest.shop.example/rest/api3.do?"
					: (networkType == 1) ? schem
							+ "://api.wapa.shop.example/rest/api3.do?" : schem
							+ "://api.m.shop.example/rest/api3.do?";
			// Runs on every construction, so a new config also re-initializes the SDK with its own
			// URL and app key.
			TaoSDK.init(context, urlString, appKey);
		// The global ttid is only set when config.ttid is non-empty; otherwise this constructor
		// leaves it as it was.
		if (!TextUtils.isEmpty(config.ttid)) {
			SDKConfig.getInstance().setGlobalTTID(config.ttid);
		}
		// A static setter, so each newly built manager installs a signer that holds that manager.
		TaoApiRequest.setISign(new SecuritySignProvider(this));
		loginService = new LoginManager2(config.app);
		accountStore = new UserInfoStore(context);
		// Paired with unSubscribeEvent in destroy.
		loginService.subscribeEvent(this);
		loginService.setAppKey(appKey);

		ClientHolder.get();

	}

	public void enableSSOLogin(boolean enabled) {
		this.ssoLoginEnabled = enabled;
	}

	/**
	 * 销毁 SDK
	 *
	 */

	public void destroy() {
		// After this the login service is destroyed, so this object must not be used again; the
		// next instance() call builds a fresh manager.
		loginService.unSubscribeEvent(this);
		loginService.destroy();
		TaobaoLoginManager.instance = null;
	}

	/**
	 * this is use the last token do Auto login
	 */
	public void autologin() {
		// Auto login needs both a stored token and a stored nick; if either is missing or empty,
		// the task posts a DefaultBaseFragment from a worker thread and the login service is not
		// called.
		String token = accountStore.getToken();

		String nick = accountStore.getNick();
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(nick)) {
			new AutoLoginTask().execute();
		} else {
			loginService.doAutoLogin(nick, token);
		}
	}

	public void login(String username, String password, String checkcode,
					  String checkcodeid) {
		loginService.doLogin(username, password, checkcode, checkcodeid);
	}

	public void loginout() {
		accountStore.clearAll();
		ClientHolder.get().post(new EmptyContextHolder());

	}

	/**
	 *
	 * 订阅事件
	 *
	 */
	@Subscribe
	public void onLoginNeedNamePassEvent(
			DefaultBaseFragment emptyContextHolder) {
		TaoLog.Logd(tag, "onLoginNeedNamePassEvent");
		// Same order as loginout: the stored account is cleared first, then the received event is
		// posted on unchanged.
		accountStore.clearAll();
		ClientHolder.get().post(emptyContextHolder);

	}

	// 账号持久化
	public void storageAccount(LoginManager2.LoginResult account) {
		// A null account is ignored. The other fields are always overwritten, even with null, but
		// an empty token keeps the one stored earlier.
		if (account != null) {
			TaoLog.Logd(tag, "storageAccount");
			accountStore.setNick(account.nick);
			accountStore.setSid(account.sid);
			accountStore.setEcode(account.ecode);
			accountStore.setTopsession(account.topSession);
			accountStore.setUserId(account.userId);
			if (!TextUtils.isEmpty(account.token)) {
				accountStore.setToken(account.token);
			}
			accountStore.injectCookie(account.cookies);
		}
	}

	/**
	 *
	 * 订阅事件
	 *
	 */
	@Subscribe
	public void onLoginSuccessEvent(LoginSuccessEvent loginSuccess) {
		TaoLog.Logd(tag, "onLoginSuccessEvent");
		accountStore.setNick(loginSuccess.loginResult.nick);
		accountStore.setSid(loginSuccess.loginResult.sid);
		accountStore.setEcode(loginSuccess.loginResult.ecode);
		accountStore.setTopsession(loginSuccess.loginResult.topSession);
		accountStore.setUserId(loginSuccess.loginResult.userId);
		// For auto-login results the stored token stays as it is, and any other login overwrites
		// it; the store is fully updated before the event is posted on.
		if (!loginSuccess.loginResult.businessType
				.equals("com.taobao.client.sys.autoLogin")) {
			accountStore.setToken(loginSuccess.loginResult.token);
		}
		accountStore.injectCookie(loginSuccess.loginResult.cookies);

		ClientHolder.get().post(loginSuccess);
	}

	/**
	 *
	 * 订阅事件
	 *
	 */
	@Subscribe
	public void onLoginFailEvent(LoginFailEvent loginFail) {
		TaoLog.Logd(tag, "onLoginFailEvent");
		// Failures are passed on without touching the stored account.
		ClientHolder.get().post(loginFail);
	}

	/**
	 * 获取当前登录的账户
	 */
	public TaoAccount getAccount() {
		// Returns null when no sid is stored, and otherwise a new TaoAccount built from the store
		// on each call; its token field holds the stored top session, not the stored login token.
		TaoAccount account = null;
		String sid = accountStore.getSid();
		if (TextUtils.isEmpty(sid)) {
			return null;
		}
		if (account == null) {
			account = new TaoAccount();
			account.sid = sid;
			account.ecode = accountStore.getEcode();
			account.nickname = accountStore.getNick();
			account.token = accountStore.getTopsession();
			account.userId = accountStore.getUserId();
		}
		return account;
	}

	/**
	 * 判断是否登录
	 */
	public boolean isLogin() {
		String sid = accountStore.getSid();
		// Login state depends only on a non-empty stored sid.
		return !TextUtils.isEmpty(sid);
	}

	// 没有可用的自动登录信息时，发出需要用户名密码登录的事件
	public static class AutoLoginTask extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Posts from the AsyncTask worker thread and returns nothing, so there is no progress or
		 * result handling.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			ClientHolder.get().post(new DefaultBaseFragment());
			return null;
		}
	}

}
