/*
 * Application that wires start-up and app-wide error handling. onCreate stores screen info,
 * initialises runtime settings and registers global XBusiness listeners. These route failed
 * requests to handleErrorDialog, a toast, or handleAuthError. init, called separately, sets up
 * security, the Mtop SDK, the cache, hot patching and background tasks. handleAuthError keeps the
 * failing event in uevent and attaches login listeners to AuthBusiness, so a later login success
 * retries it and a failure opens the login dialog. A private EventBus carries app events such as
 * LoginStatus, and me() gives static access to the instance.
 */
package com.taobao.apad.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.taobao.deviceid.DeviceIDManager;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.util.Log;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.settings.APadSettings;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.veltara.cache.Cache;
import com.veltara.framework.XAppSettings;
import com.veltara.framework.XApplication;
import com.veltara.framework.XBusiness;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.BusinessEvent;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.intf.Mtop;

import unnamed.PatchInstaller;
import unnamed.BackgroundInitTask;
import unnamed.PreloadTask;
import unnamed.LoginCallbackListener;
import unnamed.UpdateTask;
import unnamed.ScreenInfo;
import unnamed.BaseEvent;
import unnamed.RuntimeSettings;
import unnamed.AccountRemoteLogin;
import unnamed.LoginCallback2;
import unnamed.PrivateModeHelper;
import unnamed.SearchHistoryClearer;
import unnamed.CheckCodeWindow;
import unnamed.NetworkErrorDialog;
import unnamed.WangxinManager;
import unnamed.PerformanceTracer;
import unnamed.HotPatchManager;
import de.greenrobot.event.EventBus;

/**
 * 应用全局的Application，包含事件总线管理
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class APadApplication extends XApplication {

	// Last unauthorized event seen by handleAuthError; the login-success listener retries its
	// business. Each new unauthorized event replaces it.
	public BusinessEvent uevent;
	private final String LOG_TAG = "APadApplication";

	/**
	 * 获取该实例
	 *
	 * @return application实例
	 */
	public static APadApplication me() {
		// Caches the cast XApplication instance on the first call; an instance of another type
		// would throw ClassCastException.
		if (application == null) {
			application = (APadApplication) XApplication.getInstance();
		}
		return application;
	}

	@Override
	public XAppSettings initSettings() {
		return new APadSettings(this);
	}

	@Override
	public APadSettings getSettings() {
		return (APadSettings) super.getSettings();
	}

	// Assigned only by me(), so exit() finds it null until me() has run at least once.
	private static APadApplication application;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super.attachBaseContext so the base context is attached before patches are
		// installed.
		PatchInstaller.install(this);
	}

	@Override
	public void onCreate() {
		// Started before super.onCreate so the trace covers framework start-up; the instance hash
		// code identifies it.
		PerformanceTracer.startTrace("PageRender", getString(R.string.ut_launch), hashCode());
		super.onCreate();
		//获取屏幕信息
		screen = new ScreenInfo(this);
		RuntimeSettings.init();

		// Global listeners are registered here, while the SDK and cache set-up in init() waits for
		// a separate call.
		initXBusinessListeners();
	}

	// Initialises the security guard, Mtop, the cache and hot patching in sequence. A cache
	// failure is only logged. It then launches two tasks on AsyncTask.THREAD_POOL_EXECUTOR, so
	// they run in parallel instead of on the serial default executor.
	public void init() {
		SecurityGuardManager.getInitializer().initialize(this);
		initMTopSdk();
		try {
			Cache.init(this);
		} catch (Exception e) {
			TaoLog.Loge(LOG_TAG, e.getMessage());
		}
		WangxinManager.getInstance().prepare();

		HotPatchManager.getInstance().appendInit(this, getSettings()
				.getAppVersion(), null);

		Log.d(LOG_TAG, "hotpatch inited");
		//后台初始化
		new BackgroundInitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object());
		// 后台更新&预加载
		new PreloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object());
	}

	private void initMTopSdk() {
		TaoLog.Logi(LOG_TAG, "initMTopSdk(): --- S ---");
		APadSettings settings = getSettings();
		String appKey = settings.getAppKey();
		String ttid = settings.getTtid();
		String appVersion = settings.getAppVersion();
		String environment = settings.getEnvironment();

		// Case-insensitive mapping: "wapa" gives PREPARE and "waptest" gives TEST. Any other
		// value, null included, gives ONLINE; for example, "WAPTEST" selects TEST.
		EnvModeEnum envMode = "wapa".equalsIgnoreCase(environment) ? EnvModeEnum.PREPARE : "waptest".equalsIgnoreCase(environment) ? EnvModeEnum.TEST : EnvModeEnum.ONLINE;

        Mtop.setAppKeyIndex(0, 1);
        // open spdy switch
        if (settings.isDebug()) {
            SwitchConfig.getInstance().setGlobalSpdySwitchOpen(settings.isEnableSpdy());
        } else if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            SwitchConfig.getInstance().setGlobalSpdySwitchOpen(false);
        }
        // Mtop静态安全鉴权
        Mtop.setSecurityAppKey(getString(R.string.activitieskey));
        // set app version
        Mtop.setAppVersion(appVersion);
        // instance mtop
        Mtop mtop = Mtop.instance(this, ttid);
        mtop.switchEnvMode(envMode);
        
        String deviceId = DeviceIDManager.getInstance().getLocalDeviceID(this, appKey);
        // A null or empty device id is not registered.
        if (!StringUtils.isEmpty(deviceId)) {
        	mtop.registerDeviceId(deviceId);
        }
		TaoLog.Logi(LOG_TAG, "initMTopSdk(): --- E ---");
		//设置mtop sdk的登录实现
		RemoteLogin.setLoginImpl(new AccountRemoteLogin());
	}

	/**
	 * 获取屏幕
	 *
	 * @return 屏幕信息
	 */
	public static ScreenInfo getScreen() {
		return me().screen;
	}

	private ScreenInfo screen;

	/**
	 * 注册事件事件监听函数
	 *
	 * @param runner   监听对象
	 * @param funcName 监听函数(函数只需一个参数，该参数为触发的事件)
	 */
	public void registerEventListener(Class<?> cls, Object runner, String funcName) {
		// The bus receives the arguments in a different order from this method: runner, method
		// name, then event class.
		eventBus.register(runner, funcName, cls);
	}

	/**
	 * 取消所有相关事件监听
	 *
	 * @param runner 监听对象
	 */
	public void unregisterEventListener(Object runner) {
		eventBus.unregister(runner);
	}

	public void unregisterEventListener(Object runner, Class<? extends BaseEvent> eventClass) {
		eventBus.unregister(runner, eventClass);
	}

	/**
	 * 抛出某个事件
	 *
	 * @param eventArg 事件对象
	 */
	public void postEvent(BaseEvent eventArg) {
		eventBus.post(eventArg);
	}

	// A private bus rather than a shared one, so postEvent reaches only runners registered through
	// this application.
	private EventBus eventBus = new EventBus();

	public void update() {
		UpdateTask updateTask = new UpdateTask(this);
		updateTask.execute();
	}

	// Shuts down in order: clears search history in private mode, destroys the cache,
	// uninitialises Mtop, then finishes MainActivity if it and the cached application exist.
	public static void exit() {
		//隐私模式下退出时,清除搜索历史
		if(PrivateModeHelper.isPrivateModeOn()){
			SearchHistoryClearer.clearSearchHistory();
		}
		if (application != null) {
			Cache.destroy(application);
		}
        Mtop.instance(me()).unInit();
        if (application != null && MainActivity.getInstance() != null) {
        	MainActivity.getInstance().finish();
        }
	}

    // Registers fourteen listeners, $5 through $18; the login-outcome listeners $19 to $21 are
    // attached only inside handleAuthError.
    private void initXBusinessListeners() {
		XBusiness.addGlobalListener(new APadApplication$5(this));
		XBusiness.addGlobalListener(new APadApplication$6(this));
		XBusiness.addGlobalListener(new APadApplication$7(this));
		XBusiness.addGlobalListener(new APadApplication$8(this));
		XBusiness.addGlobalListener(new APadApplication$9(this));
		XBusiness.addGlobalListener(new APadApplication$10(this));
		XBusiness.addGlobalListener(new APadApplication$11(this));
		XBusiness.addGlobalListener(new APadApplication$12(this));
		XBusiness.addGlobalListener(new APadApplication$13(this));
		XBusiness.addGlobalListener(new APadApplication$14(this));
		XBusiness.addGlobalListener(new APadApplication$15(this));
		XBusiness.addGlobalListener(new APadApplication$16(this));
		XBusiness.addGlobalListener(new APadApplication$17(this));
		XBusiness.addGlobalListener(new APadApplication$18(this));
	}

    final void handleAuthError(BusinessEvent evt) {
		TaoLog.Logd("AUTH", "UnauthorizedEvent");
		uevent = evt; // 记录事件，用于登录成功进行数据重试
		AuthBusiness ab = AuthBusiness.me();
		// clear() runs before the three listeners are added, then autoLogin starts the login they
		// react to. Success retries uevent, while failure or a name-and-password request opens the
		// login dialog.
		ab.clear();
        ab.addListener(new APadApplication$19(this));
        ab.addListener(new APadApplication$20(this));
        ab.addListener(new APadApplication$21(this));

        ab.autoLogin();
        TaoLog.Logd("AUTH", "autologin when UnauthorizedEvent");
	}

	private CheckCodeWindow checkDialog;
	private NetworkErrorDialog netErrorDialog;

    // Both dialogs are created lazily and reused. Manual-check events close the network dialog and
    // queue in the check window. Other events join the check window's queue while it shows, and
    // otherwise the network dialog's queue. For example, an ErrorEvent arriving while the check
    // window is open closes the network dialog and waits in the check window.
    final void handleErrorDialog(BusinessEvent evt, String dialogMessage) {
		if (netErrorDialog == null) {
			netErrorDialog = new NetworkErrorDialog();
		}
		if (checkDialog == null) {
			checkDialog = new CheckCodeWindow();
		}

		if ((evt instanceof APIEvent.NeedManualCheckEvent || evt instanceof AuthBusiness.AuthEvent.LoginNeedManualCheckEvent)) {
			if (netErrorDialog.getDialog().isShowing()) {
				netErrorDialog.close();
			}
			checkDialog.addRetryEvent(evt);
			if (!checkDialog.isShowing()) {
				final String url = evt.getApiText();
				// With empty API text the event stays queued, but no check window opens.
				if (!StringUtils.isEmpty(url)) {
					Bundle extraData = new Bundle();
					extraData.putString("check_url", url);
					checkDialog.setArguments(extraData);
					checkDialog.show();
				}
			}
		} else {
			if (checkDialog.isShowing()) {
				netErrorDialog.close();
				checkDialog.addRetryEvent(evt);
			} else {
				netErrorDialog.addRetryEvent(evt);
				// The message is set only when the dialog is not already showing, so later events
				// keep the text on screen.
				if (!netErrorDialog.getDialog().isShowing()) {
					netErrorDialog.setShowingText(dialogMessage);
					netErrorDialog.show();
				}
			}
		}
	}

    // Callback handed to the LoginFragment dialog that the $20 and $21 listeners open.
    LoginCallback2 mLoginCallbackListener = new LoginCallbackListener(APadApplication.this);
}
