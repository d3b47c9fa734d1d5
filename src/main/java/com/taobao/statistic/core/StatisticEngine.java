/*
 * Process-wide singleton that owns every statistics module and hands them out through getters.
 * setContext builds the modules once and wires them to the engine and to each other. init then
 * builds the URL signer, revives the dispatch thread, starts the crash handler, the init chain and
 * the remote config modules, and starts a one-minute timer. Getters for context-built modules
 * return null until setContext runs, and getUrlWrapper returns null until init.
 */
package com.taobao.statistic.core;

import android.content.Context;

import java.io.File;

import com.taobao.statistic.TBS;
import com.taobao.statistic.config.RemoteConfigModule;
import com.taobao.statistic.config.TimestampModule;
import com.taobao.statistic.config.UrlConfigModule;
import com.taobao.statistic.module.data.UploadTask;
import com.taobao.statistic.module.record.RecordManager;
import com.taobao.statistic.core.init.InitTaskChain;
import com.taobao.statistic.core.uninit.UninitTaskChain;
import com.taobao.statistic.module.cookie.UTCookieManager;
import com.taobao.statistic.module.crash.CrashHandler;
import com.taobao.statistic.module.validate.EnvironmentValidator;

import org.garnevio.android.library.device.DeviceInfo;
import org.garnevio.android.library.traffic.TrafficMonitor;
import org.garnevio.android.utils.SessionInfo;
import org.garnevio.android.utils.TimeFormatter;

/**
 * 统计引擎，持有各模块；模块在设置上下文时创建
 */
public class StatisticEngine {
	/**
	 * Created eagerly at class load, so getInstance needs no lock.
	 */
	private static StatisticEngine instance = new StatisticEngine();

	/**
	 * Null until the first setContext; init and uninit use it to tell whether setup has happened.
	 */
	private Context context = null;
	private SdkConfig sdkConfig = new SdkConfig();
	/**
	 * Exists from construction, so TBS can always reach it; its calls are dropped until setContext
	 * gives it a tracker.
	 */
	private ExecProxy execProxy = new ExecProxy();
	private ConfigManager configManager;
	private StoreManager storeManager;
	private SessionTracker sessionTracker;
	private UTCookieManager cookieManager;
	private EnvironmentValidator validator;
	private OperationRecorder operationRecorder;
	private EventTracer eventTracer;
	private BufferedLogger bufferedLogger;
	private CrashHandler crashHandler;
	private UploadScheduler uploadScheduler;
	private SystemEventListener systemEventListener;
	private com.taobao.statistic.module.config.ConfigManager configCenter;
	private DeviceInfo deviceInfo;
	private TrafficMonitor trafficMonitor = new TrafficMonitor();
	private SignedUrlBuilder urlWrapper;
	/**
	 * Created on demand by getUploadTask.
	 */
	private UploadTask uploadTask = null;
	private RecordManager recordManager;
	private TimerManager timerManager = new TimerManager();
	private TimeFormatter timeFormatter = new TimeFormatter();
	/**
	 * Written through setSessionInfo; this class has no getter for it.
	 */
	private SessionInfo sessionInfo = null;

	public static StatisticEngine getInstance() {
		return instance;
	}

	/**
	 * 只在第一次设置时创建模块
	 */
	public synchronized void setContext(Context context) {
		// Only the first non-null context counts; passing null leaves the engine unset, so a later
		// call can still succeed.
		if (this.context == null && context != null) {
			// Keeps the application context when there is one, otherwise the context as passed.
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			// 与上传服务Yolanda同一目录
			storeManager = new StoreManager(this.context, sdkConfig.getResourceIdentifier(), ".UTSystemConfig" + File.separator + this.context.getPackageName());
			// Built right after storeManager, which it takes as input.
			recordManager = new RecordManager(storeManager, sdkConfig);
			configManager = new ConfigManager(this);
			configCenter = new com.taobao.statistic.module.config.ConfigManager(this);
			deviceInfo = new DeviceInfo(this.context);
			sessionTracker = new SessionTracker(this);
			cookieManager = new UTCookieManager(this);
			validator = new EnvironmentValidator(this);
			operationRecorder = new OperationRecorder();
			eventTracer = new EventTracer(this);
			bufferedLogger = new BufferedLogger(this);
			crashHandler = new CrashHandler(this);
			// From here on, ExecProxy stops dropping calls.
			execProxy.setTracker(new EventTracker(this));
			// 须在EventTracker之后创建
			uploadScheduler = new UploadScheduler(this);
			systemEventListener = new SystemEventListener(this);
			// The event tracer is registered with remote config together with three other modules,
			// and systemEventListener hears config changes and timer ticks.
			configCenter.addModule(eventTracer);
			configCenter.addModule(new TimestampModule(this));
			configCenter.addModule(new RemoteConfigModule(this));
			configCenter.addModule(new UrlConfigModule(this));
			configCenter.addListener(systemEventListener);
			timerManager.addListener(systemEventListener);
			// 分发线程崩溃时重建
			crashHandler.setDaemonFallbackListener(systemEventListener);
		}
	}

	/**
	 * Without a context this only logs and returns, and the listener is never called.
	 */
	public void init(TBS.OnInitFinishListener listener) {
		if (context == null) {
			TbsLogger.logError(1, "Init", "Please call TBS.setEnvironment first.");
			return;
		}
		// 签名方式在创建时确定，须在setKey、turnOnSecuritySDKSupport之后
		urlWrapper = new SignedUrlBuilder(this);
		// Recreates the dispatch thread if it was shut down, so events posted after a re-init are
		// not dropped.
		execProxy.start();
		crashHandler.init(context);
		// The chain receives the caller's listener, which is told the result code.
		new InitTaskChain(this, listener).execute();
		// Remote config modules start after the init chain has been launched.
		configCenter.startModules();
		// 每分钟保存会话数据并尝试上传
		timerManager.start(60 * 1000);
	}

	/**
	 * Does nothing before setEnvironment; a later init rebuilds the signer and revives the proxy.
	 */
	public void uninit() {
		if (context != null) {
			new UninitTaskChain(this).execute();
			configCenter.shutdown();
		}
	}

	public Context getContext() {
		return context;
	}

	public ExecProxy getExecProxy() {
		return execProxy;
	}

	public SdkConfig getSdkConfig() {
		return sdkConfig;
	}

	public ConfigManager getConfigManager() {
		return configManager;
	}

	public StoreManager getStoreManager() {
		return storeManager;
	}

	public SessionTracker getSessionTracker() {
		return sessionTracker;
	}

	public UTCookieManager getCookieManager() {
		return cookieManager;
	}

	public EnvironmentValidator getValidator() {
		return validator;
	}

	public OperationRecorder getOperationRecorder() {
		return operationRecorder;
	}

	public EventTracer getEventTracer() {
		return eventTracer;
	}

	public BufferedLogger getBufferedLogger() {
		return bufferedLogger;
	}

	public CrashHandler getCrashHandler() {
		return crashHandler;
	}

	public UploadScheduler getUploadScheduler() {
		return uploadScheduler;
	}

	public SystemEventListener getSystemEventListener() {
		return systemEventListener;
	}

	/**
	 * 远程配置
	 */
	public com.taobao.statistic.module.config.ConfigManager getConfigCenter() {
		return configCenter;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public TrafficMonitor getTrafficMonitor() {
		return trafficMonitor;
	}

	public SignedUrlBuilder getUrlWrapper() {
		return urlWrapper;
	}

	/**
	 * 第一次取时创建，之后共用
	 */
	public synchronized UploadTask getUploadTask() {
		if (uploadTask == null) {
			uploadTask = UploadTask.create(this);
		}
		return uploadTask;
	}

	public TimeFormatter getTimeFormatter() {
		return timeFormatter;
	}

	public void setSessionInfo(SessionInfo sessionInfo) {
		this.sessionInfo = sessionInfo;
	}

	public RecordManager getRecordManager() {
		return recordManager;
	}

	public TimerManager getTimerManager() {
		return timerManager;
	}
}
