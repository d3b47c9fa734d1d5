/*
 * Front end for login that chooses between single sign-on and account login, and relays the
 * outcome on its own event bus. The constructor maps the settings environment to a code, builds
 * both underlying managers with it, and subscribes itself to the SSO bus and to ClientHolder.
 * autoLogin tries SSO when ssoEnabled is set, and an SSO failure falls back to account auto-login.
 * A success from either route gets cookie expiries, is stored, and is reposted to this class's
 * subscribers. SSO state events only update ssoState, which callers read through isSsoLogout and
 * isSsoChange.
 */
package unnamed;

import android.content.Context;
import android.taobao.deviceid.DeviceIDManager;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.core.settings.APadSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LoginManager {
	private String					appKey;
	private TaobaoLoginManager		accountManager;
	private ClientCore				eventBus;
	private Context					context;
	/**
	 * Starts as NORMAL. Only the two SSO state handlers and resetSsoState change it.
	 */
	private SsoState				ssoState		= SsoState.NORMAL;
	private boolean ssoEnabled = true;

	public static LoginManager		instance		= null;
	private SsoLoginManager			ssoLogin;

	public void register(Object receiver) {
		eventBus.register(receiver);
	}

	public void unregister(Object receiver) {
		eventBus.unregister(receiver);
	}

	public synchronized static LoginManager instance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	private LoginManager() {
		int envType = 1;
		APadSettings settings = (APadSettings)APadApplication.getInstance().getSettings();
		String environment = settings.getEnvironment();
		context = APadApplication.me().getApplicationContext();
		appKey = settings.getAppKey();

		// "waptest" gives 2, "wapa" gives 1, and any other value gives 0. equals is called on the
		// literal, so a null environment falls through to 0 without throwing.
		if ("waptest".equals(environment)) {// 测试环境
			envType = 2;

		} else if ("wapa".equals(environment)) {// 预发环境
			envType = 1;

		} else {// 正式环境
			envType = 0;

		}

		accountManager = TaobaoLoginManager.instance(new SdkConfig(APadApplication.me(), appKey, settings.getTtid(), envType));
		// Subscribes this object to the shared client holder so its @Subscribe handlers receive
		// account login events.
		ClientHolder.get().register(this);
		ssoLogin = SsoLoginManager.instance(new SdkConfig(APadApplication.me(), appKey, settings.getTtid(), envType));
	
		ssoLogin.register(this);
		// This bus belongs to this class alone, separate from ssoLogin's. register and unregister
		// attach receivers to it.
		eventBus = new ClientCore(ClientConfig.DEFAULT);
	}

	/**
	 * 是否开启https登陆，如果要开启请主动调用之。
	 * @param isHttps 是否开启https登陆
	 */
	public void openHttpsLogin(boolean isHttps){
		// Uses the same environment mapping as the constructor, then reassigns accountManager to
		// whatever instance() returns for the config carrying the https flag.
		APadSettings settings = APadApplication.me().getSettings();
		String environment = settings.getEnvironment();
		int envType = 1;
		if ("waptest".equals(environment)) {// 测试环境
			envType = 2;

		} else if ("wapa".equals(environment)) {// 预发环境
			envType = 1;

		} else {// 正式环境
			envType = 0;

		}
		accountManager = TaobaoLoginManager.instance(new SdkConfig(APadApplication.me(), 
				appKey, settings.getTtid(), envType, isHttps));
	}
	
	public void autoLogin() {
		if(ssoEnabled)
			ssoLogin.login();
		else
			accountManager.autologin();

	}

	/**
	 * Copies the SSO result into a login result, stores it through the account manager, and posts
	 * a LoginSuccessEvent. Subscribers therefore see SSO and account logins in the same form.
	 * addCookieExpiry edits the array in place, so the stored account holds the extended cookies.
	 */
	@Subscribe
	public void onSsoLoginSuccessEvent(SsoLoginSuccessEvent event) {
		
		if(event != null && event.result != null && event.result.mCookie != null){
			addCookieExpiry(event.result.mCookie);
		}
		
		
		LoginManager2.LoginResult acc = new LoginManager2(APadApplication.me()).new LoginResult();
		acc.sid = event.result.mSid;
		acc.ecode = event.result.mEcode;
		acc.nick = event.result.mNick;
		acc.logintime = event.result.mLoginTime;
		acc.topSession = event.result.mTopsession;
		acc.cookies = event.result.mCookie;
		acc.userId = event.result.mUserid;
		accountManager.storageAccount(acc);
		try {
			eventBus.post(new LoginSuccessEvent(acc));
		} catch (Exception e) {
			TaoLog.Loge("LoginManager", e.toString());
		}
	}

	/**
	 * An SSO failure falls back to the account manager's auto-login.
	 */
	@Subscribe
	public void onSsoLoginFailEvent(SsoLoginFailEvent event) {
		accountManager.autologin();
	}

	/**
	 * Ensures a device id exists before the account login request is sent.
	 */
	public void login(String userName, String passWord, String checkCode, String codeId) {
		ensureDeviceId();
		accountManager.login(userName, passWord, checkCode, codeId);
	}

	private void ensureDeviceId() {
		try {
			String txt = DeviceIDManager.getInstance().getLocalDeviceID(
					context, appKey);
			// DeviceIdProvider2.init, which can block on the network, is called only when the
			// local cache is empty.
			if (TextUtils.isEmpty(txt)) {
				DeviceIdProvider2.instance().init();
			}
		} catch (Exception e) {
			TaoLog.Logw("LoginManager", "get local deviceId error：" + e.toString());
		}

	}
	
	/**
	 * The SSO token is shared only when both the token and the nick are non-empty. The account is
	 * then stored and the same event is reposted.
	 */
	@Subscribe
	public void onLoginSuccessEvent(LoginSuccessEvent event) {
		if (ssoEnabled) {
			if (!TextUtils.isEmpty(event.loginResult.ssoToken) && !TextUtils.isEmpty(event.loginResult.nick)) {
				ssoLogin.shareSsoToken(event.loginResult.nick, event.loginResult.ssoToken);
			}
		}
		if(event != null && event.loginResult != null && event.loginResult.cookies != null){
			addCookieExpiry(event.loginResult.cookies);
		}
		accountManager.storageAccount(event.loginResult);
		eventBus.post(event);
	}

	/**
	 * 给还没有过期时间且带有Domain的cookie添加7天后的Expires，让它可以持久化在本地。
	 */
	private void addCookieExpiry(String[] cookies)
	{
		// 604800000 ms is 7 × 24 × 3600 × 1000, that is, seven days added to the current time.
		if(cookies != null && cookies.length > 0){
			SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss", Locale.US);
			String expire = format.format(new Date(new Date().getTime()+604800000))+" GMT";
			String expiryKey = "Expires="+expire+";";
			for(int i=0; i<cookies.length; i++){
			  String cookie = cookies[i];
			  // 没有expire
			  if(!cookie.matches("(?i).*?Expires.*")){
				  int dom = cookie.indexOf("Domain=");
				  if(dom>=0){
					  // Example: "a=1; Domain=.x.com" becomes "a=1; Expires=<date>
					  // GMT;Domain=.x.com". No space is added after the inserted semicolon, and
					  // cookies without "Domain=" are left alone.
					  cookies[i] = cookie.substring(0,dom)+expiryKey+cookie.substring(dom);
				  }
			  }
			}
		}
		
	}
	
	/**
	 * Account login failures are reposted unchanged to this class's subscribers.
	 */
	@Subscribe
	public void onLoginFailEvent(LoginFailEvent event) {// 失败的方法
		eventBus.post(event);
	}
	
	@Subscribe
	public void onLoginNeedNamePassEvent(DefaultBaseFragment event){
		eventBus.post(event);
	}
	
	public void logout(){
		accountManager.loginout();
	}
	
	/**
	 * With SSO on, the SSO logout and the repost run on a new thread. Otherwise the event is
	 * reposted at once.
	 */
	@Subscribe
	public void onLogoutEvent(EmptyContextHolder event){
		if(ssoEnabled)
			new Thread(new LogoutRunnable(event)).start();
		else{
			eventBus.post(event);
		}
	}
	
	/**
	 * An SSO logout sets LOGOUT only if a local account with a nickname exists. Otherwise the
	 * state returns to NORMAL.
	 */
	@Subscribe
	public void onSsoStatesChangedLogoutEvent(SsoLogoutEvent event) {
		if(ssoEnabled){
			if (accountManager.getAccount() != null && !TextUtils.isEmpty(accountManager.getAccount().nickname)) {
				ssoState = SsoState.LOGOUT;
			} else {// 未登录
				ssoState = SsoState.NORMAL;
			}
		}
	}
	
	@Subscribe
	public void onSsoStatesChangedLoginEvent(SsoUserLoginEvent event) {
		if(ssoEnabled){
			String accountNick = null;
			if (accountManager.getAccount() != null)
			{
				accountNick = accountManager.getAccount().nickname;
			}
			// TextUtils.equals treats two nulls as equal, so a null SSO user with no local account
			// leaves the state NORMAL.
			boolean uChanged = !TextUtils.equals(event.getUserName(), accountNick);
			if (uChanged)
			{
				ssoState = SsoState.CHANGED;
			} 
			else 
			{
				ssoState = SsoState.NORMAL;
			}
		}
	}
	
	public boolean isSsoLogout(){
		return ssoState == SsoState.LOGOUT;
	}
	
	public boolean isSsoChange(){
		return ssoState == SsoState.CHANGED;
	}
	
	public void resetSsoState(){
		ssoState = SsoState.NORMAL;
	}
	
	public TaoAccount getAccount(){
		return accountManager.getAccount();
	}
	
	public boolean isLogin(){
		return accountManager.isLogin();
	}
	
	/** sso account logout 线程 **/
	class LogoutRunnable implements Runnable {

		private EmptyContextHolder	event;

		public LogoutRunnable(EmptyContextHolder event) {
			this.event = event;
		}

		/**
		 * Looks up the SSO nick, which blocks, and logs that user out if the nick is non-empty.
		 * The event is posted even when the lookup fails.
		 */
		@Override
		public void run() {
			String nick = null;
			try {
				nick = ssoLogin.getSsoNick();
			} catch (Exception e) {
				TaoLog.Logw("LoginManager", e.toString());
			}
			if(!TextUtils.isEmpty(nick))
				ssoLogin.logout(nick);
			eventBus.post(event);
		}
	}
}
