/*
 * Runs a two-step password login and a token-based auto-login, and reports the outcomes to
 * subscribers through a ClientCore event bus. doLogin stores the credentials in a LoginRequest and
 * sends the app-token request with that object as context. onSuccessEvent receives the token
 * response (businessType 0), copies the public key and token into the same LoginRequest,
 * RSA-encrypts the password and sends the login request (type 1). Login and auto-login successes
 * (types 1 and 2) become a LoginResult posted as LoginSuccessEvent, and onErrorEvent posts
 * LoginFailEvent or AutoLoginFailEvent. Subscribers register via subscribeEvent, and the app key
 * set through setAppKey feeds the top token of both login calls.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.taobao.apirequest.SecurityManager;
import android.taobao.taobaologin.bussiness.AutoLoginBusiness;
import android.taobao.taobaologin.bussiness.GetAppTokenBusiness;
import android.taobao.taobaologin.bussiness.SysLoginBusiness;
import android.taobao.taobaologin.cyvolor.ComTaobaoClientSysAutoLoginResponse;
import android.taobao.taobaologin.cyvolor.ComTaobaoClientSysAutoLoginResponseData;
import android.taobao.taobaologin.cyvolor.ComTaobaoClientSysGetAppTokenResponse;
import android.taobao.taobaologin.cyvolor.ComTaobaoClientSysGetAppTokenResponseData;
import android.taobao.taobaologin.cyvolor.ComTaobaoClientSysLoginResponse;
import android.taobao.taobaologin.cyvolor.ComTaobaoClientSysLoginResponseData;
import android.taobao.util.RSAUtil;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import java.util.Date;

public class LoginManager2 implements Handler.Callback{
	/**
	 * Outgoing bus only: LoginSuccessEvent, LoginFailEvent and AutoLoginFailEvent are posted here
	 * for objects registered through subscribeEvent.
	 */
	private ClientCore eventBus = null;
	
	private GetAppTokenBusiness appTokenBusiness;
	private SysLoginBusiness sysLoginBusiness;
	private AutoLoginBusiness autoLoginBusiness;
	
	/**
	 * Each business is registered with observeEvent(this); the business IDs noted below are the
	 * businessType values that onSuccessEvent and onErrorEvent branch on.
	 */
	public LoginManager2(Application application){
		//GetAppTokenBusiness的BusinessID是0
		appTokenBusiness = new GetAppTokenBusiness(application);
		//注册消息
		appTokenBusiness.observeEvent(this);
		
		//SysloginBusiness的BusinessID是1
		sysLoginBusiness = new SysLoginBusiness(application);
		//注册消息
		sysLoginBusiness.observeEvent(this);
		
		//AutoLoginBusiness的BusinessID是2
		autoLoginBusiness = new AutoLoginBusiness(application);
		//注册消息
		autoLoginBusiness.observeEvent(this);
		
		eventBus = new ClientCore(ClientConfig.DEFAULT);
	}
	
	/**
	 * Only the login and auto-login businesses get the key, and both read it back through
	 * getAppKey when their top token is computed.
	 */
	public void setAppKey(String appkey){
		sysLoginBusiness.setAppKey(appkey);
		autoLoginBusiness.setAppKey(appkey);
	}
	
	public void destroy(){
		if(appTokenBusiness != null){
			appTokenBusiness.destroy();
		}
		if(sysLoginBusiness != null){
			sysLoginBusiness.destroy();
		}
	}
	
	public void subscribeEvent(Object obj){
		eventBus.register(obj);
	}
	
	public void unSubscribeEvent(Object obj){
		eventBus.unregister(obj);
	}
	
	/**
	 * Only the token request is sent here; the login request follows in onSuccessEvent once the
	 * token arrives. Until then the LoginRequest travels as the task context and holds the
	 * plaintext password.
	 */
	public void doLogin(String username, String password, String checkcode, String checkcodeid){
		//构造第一次请求参数
		LoginRequest loginRequest = new LoginRequest();
		loginRequest.username = username;
		loginRequest.password = password;
		loginRequest.checkCode = checkcode;
		loginRequest.checkCodeId = checkcodeid;
		
		appTokenBusiness.setKey(username); 
		//发送第一次获取token请求
		appTokenBusiness.ComTaobaoClientSysGetAppTokenR(loginRequest);
	}
	
	public void doAutoLogin(String username, String token){
		// Unix seconds as a string, so 12345678 ms becomes "12345". The same string goes to
		// setTime and to the top token, so the two values agree.
		String time = String.valueOf(new Date().getTime()/1000);
		autoLoginBusiness.setTime(time);
		autoLoginBusiness.setToken(token);
		autoLoginBusiness.setTopToken(SecurityManager.getInstance().getLoginTopToken(username, time, autoLoginBusiness.getAppKey()));
		// The context is null, so the auto-login branches never read task.context.
		autoLoginBusiness.ComTaobaoClientSysAutoLoginR(null);
	}
	
	@Subscribe
	public void onSuccessEvent(SourceHolder holder){
		BusinessTask task = holder.source;
		// In every branch a response with null data is dropped without posting, so subscribers
		// receive no event for it.
		if(task.businessType == 0){//SysGetAppToken
			TaoLog.Logd("LoginBusinessManager","getAppToken response received");
			ComTaobaoClientSysGetAppTokenResponse clientGetAppTokenResponse = (ComTaobaoClientSysGetAppTokenResponse)task.result.data;
			ComTaobaoClientSysGetAppTokenResponseData data = clientGetAppTokenResponse.getData();
			if(data != null){
				// This is the LoginRequest built in doLogin. It gains pubKey and token here and is
				// passed on as the context of the login request.
				LoginRequest req = (LoginRequest)task.context;
				//获取pubkey和token第一次请求成功
				req.pubKey = data.getPubKey();
				req.token = data.getToken();
				//配置第二次请求参数
				sysLoginBusiness.setNeedCookie(true);
				sysLoginBusiness.setNeedSSOToken(true);
				
				//配置username
				sysLoginBusiness.setUsername(req.username);
				//配置password
				try {
					//RSA密码传输
					RSAUtil.pubKey = RSAUtil.generateRSAPublicKey(req.pubKey);
					// encrypt uses the public key stored in the static RSAUtil.pubKey on the line
					// above, so these two steps must stay in this order.
					String ppwd = new String(RSAUtil.encrypt(req.password));
					sysLoginBusiness.setPassword(ppwd);
				} catch (Exception e) {
					e.printStackTrace();
				}
				sysLoginBusiness.setCheckCode(req.checkCode);
				sysLoginBusiness.setCheckCodeId(req.checkCodeId);
				//网关参数
				sysLoginBusiness.setToken(req.token);
				// The timestamp is taken again when the token response arrives, so the login top
				// token reflects send time rather than the time doLogin was called.
				String time = String.valueOf(new Date().getTime()/1000);
				sysLoginBusiness.setTime(time);
				sysLoginBusiness.setTopToken(SecurityManager.getInstance().getLoginTopToken(req.username, time, sysLoginBusiness.getAppKey()));
				sysLoginBusiness.ComTaobaoClientSysLoginR(req);
			}
		}else if(task.businessType == 1){//SysLogin
			TaoLog.Logd("LoginBusinessManager","login response received");
			ComTaobaoClientSysLoginResponse clientSysLoginResponse = (ComTaobaoClientSysLoginResponse)task.result.data;
			ComTaobaoClientSysLoginResponseData data = clientSysLoginResponse.getData();
			if(data != null){
				// The raw result and a fixed business-type string are added so that subscribers
				// can tell a login result from an auto-login result on the same event type.
				LoginResult loginResult = buildLoginResult(data);
	        	loginResult.response = task.result;
	        	loginResult.businessType = "com.taobao.client.sys.login";
	        	eventBus.post(new LoginSuccessEvent(loginResult));
			}
		}else if(task.businessType == 2){//AutoLogin
			TaoLog.Logd("LoginBusinessManager","autoLogin response received");
			ComTaobaoClientSysAutoLoginResponse autoLoginResponse = (ComTaobaoClientSysAutoLoginResponse)task.result.data;
			ComTaobaoClientSysAutoLoginResponseData data = autoLoginResponse.getData();
			if(data != null){
				LoginResult loginResult = buildAutoLoginResult(data);
	        	loginResult.response = task.result;
	        	loginResult.businessType = "com.taobao.client.sys.autoLogin";
	        	eventBus.post(new LoginSuccessEvent(loginResult));
			}
		}
	}
	
	@Subscribe
	public void onErrorEvent(ConfigHolder holder){
		BusinessTask task = holder.config;
		// A failure of the token step is posted as LoginFailEvent just like a login failure, so
		// subscribers handle both steps through one path.
		if(task.businessType == 0){//SysGetAppToken
			LoginResult fail = new LoginResult();
			fail.errCode = task.result.errCode;
			fail.errDescription = task.result.errDescription;
			fail.response = task.result;
			eventBus.post(new LoginFailEvent(fail));
		}else if(task.businessType == 1){//SysLogin
			LoginResult fail = new LoginResult();
			fail.errCode = task.result.errCode;
			fail.errDescription = task.result.errDescription;
			fail.response = task.result;
			//登录业务特殊处理
			ComTaobaoClientSysLoginResponse clientSysLoginResponse = (ComTaobaoClientSysLoginResponse)task.result.data;
			if(clientSysLoginResponse != null){
				ComTaobaoClientSysLoginResponseData data = clientSysLoginResponse.getData();
				// A non-empty check-code URL turns the failure into ERROR_NEED_CHECK_CODE and
				// attaches the id and URL, so the caller can call doLogin again with the user's
				// code and that id.
				if(data != null && !TextUtils.isEmpty(data.getCheckCodeUrl())){
					String checkid = data.getCheckCodeId();
					String checkurl = data.getCheckCodeUrl();
					fail.checkCodeId = checkid;
					fail.checkCodeUrl = checkurl;
					fail.errCode = "ERROR_NEED_CHECK_CODE";
				}
			}
			//发起需要验证码的回调
			eventBus.post(new LoginFailEvent(fail));
		}else if(task.businessType == 2){//AutoLogin
			// Carries no error code or description; subscribers only learn that auto-login failed.
			AutoLoginFailEvent fail = new AutoLoginFailEvent();
			eventBus.post(fail);
		}
	}
	
	private LoginResult buildLoginResult(ComTaobaoClientSysLoginResponseData data){
		LoginResult loginResult = new LoginResult();
		loginResult.checkCodeUrl = data.getCheckCodeUrl();
		loginResult.checkCodeId = data.getCheckCodeId();
		
		loginResult.sid = data.getSid();
		loginResult.time = data.getTime();
		loginResult.ecode = data.getEcode();
		loginResult.nick = data.getNick();
		loginResult.token = data.getToken();
		loginResult.logintime = data.getLogintime();
		loginResult.userId = data.getUserId();
		loginResult.topSession = data.getTopSession();
		loginResult.ssoToken = data.getSsoToken();
		loginResult.cookies = data.getCookies();
		
		return loginResult;
	}
	
	/**
	 * Fills fewer fields than buildLoginResult: time, token, userId and the check-code fields stay
	 * null.
	 */
	private LoginResult buildAutoLoginResult(ComTaobaoClientSysAutoLoginResponseData data){
		LoginResult loginResult = new LoginResult();
		loginResult.sid = data.getSid();
		loginResult.ecode = data.getEcode();
		loginResult.nick = data.getNick();
		loginResult.logintime = data.getLogintime();
		loginResult.topSession = data.getTopSession();
		loginResult.ssoToken = data.getSsoToken();
		loginResult.cookies = data.getCookies();
		
		return loginResult;
	}
	
	/**
	 * Shared by success and failure events. Success fills the session fields, failure fills
	 * errCode, errDescription and possibly the check-code fields, and response holds the raw task
	 * result in both.
	 */
	public class LoginResult {
    	public String checkCodeUrl;
    	public String checkCodeId;
    	public String sid;
		public String time;
		public String ecode;
		public String nick;
		public String token;
		public String logintime;
		public String userId;
		public String topSession;
		public String ssoToken;
		public String []cookies;
		public String errCode;
		public String errDescription;
		public Object response;
		public String businessType;
	}
	
	/**
	 * Holds one login attempt's state across both requests; pubKey and token are filled only after
	 * the token response.
	 */
	public class LoginRequest{
		String username;
    	String password;
    	String checkCode;
    	String checkCodeId;
    	String pubKey;
    	String token;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns false for every message, so no message counts as handled here.
		return false;
	}
}
