/*
 * Holds the engine's run-time settings and flags as fields with getters and setters: fixed
 * protocol, platform and SDK version strings, upload, gc and error endpoints, session data, server
 * time, and upload and state flags. Most accessors are unsynchronized. syncing, initDone and
 * pending share syncLock, and registered uses its own registerLock. Endpoint setters ignore null
 * or empty input, so a default endpoint stays until a real value arrives.
 */
package com.taobao.statistic.core;

import org.garnevio.android.library.connection.ConnectionChangeReceiver;
import org.garnevio.android.utils.StringUtils;

public class SdkConfig {

	private String protocolVersion = "5.0.1";

	public boolean isFastMode() {
		return fastMode;
	}

	public void setFastMode(boolean fastMode) {
		this.fastMode = fastMode;
	}

	private String platform = "Android";

	private String sdkVersion = "1.3.8";

	/**
	 * Server clock minus local clock in milliseconds; 0 until setServerTime is called.
	 */
	private long timeOffset = 0;

	public long getTimeOffset() {
		return this.timeOffset;
	}

	/**
	 * Example: a server time of 1,000,500 read when the local clock shows 1,000,000 stores an
	 * offset of 500, and getServerTime then returns 1,000,500.
	 */
	public void setServerTime(long now) {
		this.timeOffset = now - System.currentTimeMillis();
		this.timestamp = now;
	}

	public String getProtocolVersion() {
		return this.protocolVersion;
	}

	public String getPlatform() {
		return this.platform;
	}

	public String getSdkVersion() {
		return this.sdkVersion;
	}

	private int uid = 0;

	private boolean traceEnabled = false;

	public boolean isTraceEnabled() {
		return this.traceEnabled;
	}

	public void setTraceEnabled(boolean traceEnabled) {
		this.traceEnabled = traceEnabled;
	}

	private boolean started = false;

	public boolean isStarted() {
		return this.started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	private boolean prepared = false;

	/**
	 * Set once the session tracker has initialized.
	 */
	public void markFlagI() {
		this.prepared = true;
	}

	private boolean active = false;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	private boolean registered = false;
	private ConnectionChangeReceiver networkReceiver = null;

	public ConnectionChangeReceiver getNetworkReceiver() {
		return this.networkReceiver;
	}

	public void setNetworkReceiver(ConnectionChangeReceiver receiver) {
		this.networkReceiver = receiver;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * Reads and writes of syncing go through syncLock, so a value set on one thread is seen on
	 * another.
	 */
	private boolean syncing = false;

	private Object syncLock = new Object();

	public boolean isSyncing() {
		synchronized (this.syncLock) {
			return this.syncing;
		}
	}

	public void beginSync() {
		synchronized (this.syncLock) {
			this.syncing = true;
		}
	}

	public void endSync() {
		synchronized (this.syncLock) {
			this.syncing = false;
		}
	}

	private boolean initDone = false;

	public boolean isInitDone() {
		return this.initDone;
	}

	/**
	 * initDone and pending change together under syncLock. pending starts true and is cleared only
	 * here.
	 */
	public void markInitDone() {
		synchronized (this.syncLock) {
			this.initDone = true;
			this.pending = false;
		}
	}

	private boolean dirty = false;

	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Resets dirty to false; dirty starts false.
	 */
	public void clearDirty() {
		this.dirty = false;
	}

	/**
	 * A separate lock from syncLock, so registration checks don't wait on sync state.
	 */
	private Object registerLock = new Object();

	public boolean isRegistered() {
		synchronized (this.registerLock) {
			return this.registered;
		}
	}

	/**
	 * Has the same effect as setRegistered(true).
	 */
	public void markRegistered() {
		synchronized (this.registerLock) {
			this.registered = true;
		}
	}

	public void setRegistered(boolean registered) {
		synchronized (this.registerLock) {
			this.registered = registered;
		}
	}

	/**
	 * Defaults to true until a caller turns it off.
	 */
	private boolean canRetry = true;

	public boolean isCanRetry() {
		return this.canRetry;
	}

	public void setCanRetry(boolean canRetry) {
		this.canRetry = canRetry;
	}

	private String sessionId = "";

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Stores the value as given, including null or empty, unlike the endpoint setters.
	 */
	public void setSessionId(String value) {

		this.sessionId = value;

	}

	private boolean debugMode = false;

	public void setDebugMode(boolean flag) {
		this.debugMode = flag;
	}

	public boolean isDebugMode() {
		return this.debugMode;
	}

	private String deviceToken = "";

	public void setDeviceToken(String token) {
		this.deviceToken = token;
	}

	public String getDeviceToken() {
		return this.deviceToken;
	}

	private boolean autoUpload = true;

	public boolean isAutoUpload() {
		return autoUpload;
	}

	public void setAutoUpload(boolean autoUpload) {
		this.autoUpload = autoUpload;
	}

	private boolean realtimeUpload = false;

	public boolean isRealtimeUpload() {
		return realtimeUpload;
	}

	public void setRealtimeUpload(boolean realtimeUpload) {
		this.realtimeUpload = realtimeUpload;
	}

	/**
	 * Raw server time from the last setServerTime call; 0 until then.
	 */
	private long timestamp = 0;

	public long getServerTime() {
		return this.timestamp;
	}

	/**
	 * Starts true and is cleared only by markInitDone.
	 */
	private boolean pending = true;

	public boolean isPending() {
		return pending;
	}

	private boolean wifiOnly = false;

	public boolean isWifiOnly() {
		return this.wifiOnly;
	}

	public void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}

	private boolean reported = false;

	/**
	 * Default upload endpoint; EventTracer.trace replaces it with a non-empty user token once
	 * config is loaded.
	 */
	private String uploadUrl = "http://stats.example/rest/ur";

	private String gcUrl = "http://stats.example/rest/gc";

	/**
	 * Null or empty input is ignored, so the current endpoint stays.
	 */
	public void setUploadUrl(String uploadUrl) {
		if (!StringUtils.isEmpty(uploadUrl)) {
			this.uploadUrl = uploadUrl;
		}
	}

	public String getUploadUrl() {
		return this.uploadUrl;
	}

	/**
	 * Same rule as setUploadUrl: null or empty input keeps the current value.
	 */
	public void setGcUrl(String gcUrl) {
		if (!StringUtils.isEmpty(gcUrl)) {
			this.gcUrl = gcUrl;
		}
	}

	public String getGcUrl() {
		return this.gcUrl;
	}

	private String errorUrl = "http://stats.example/rest/er";

	/**
	 * Same rule: null or empty input keeps the current value.
	 */
	public void setErrorUrl(String errorUrl) {
		if (!StringUtils.isEmpty(errorUrl)) {
			this.errorUrl = errorUrl;
		}
	}

	public boolean isConfigLoaded() {
		return configLoaded;
	}

	public void setConfigLoaded(boolean configLoaded) {
		this.configLoaded = configLoaded;
	}

	/**
	 * Switched on by EventTracer when a non-empty B01N5 list arrives.
	 */
	private boolean fastMode = false;

	/**
	 * Must be true before EventTracer.trace copies the user token into the upload URL.
	 */
	private boolean configLoaded = false;

	/**
	 * Starts empty; EventTracer.trace copies it into the upload URL only once it is non-empty.
	 */
	private String userToken = "";

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}


	private boolean appInBackground = false;

	public boolean isAppInBackground() {
		return this.appInBackground;
	}

	public void setAppInBackground(boolean appInBackground) {
		this.appInBackground = appInBackground;
	}

	/**
	 * Nothing sets this true, so page events are never blocked.
	 */
	private boolean backgroundMode = false;

	public boolean isBackgroundMode() {
		return this.backgroundMode;
	}

	private boolean firstEnter = true;

	public boolean isFirstEnter() {
		return this.firstEnter;
	}

	public void setFirstEnter(boolean firstEnter) {
		this.firstEnter = firstEnter;
	}

	private boolean timeSynced = false;

	public boolean isTimeSynced() {
		return this.timeSynced;
	}

	public void setTimeSynced(boolean timeSynced) {
		this.timeSynced = timeSynced;
	}

	/**
	 * Set while an uncaught exception is being handled.
	 */
	private boolean crashing = false;

	public boolean isCrashing() {
		return this.crashing;
	}

	public void setCrashing(boolean crashing) {
		this.crashing = crashing;
	}

	/**
	 * 0 until a session start time is set.
	 */
	private long sessionStartTime = 0;

	public long getSessionStartTime() {
		return this.sessionStartTime;
	}

	public void setSessionStartTime(long sessionStartTime) {
		this.sessionStartTime = sessionStartTime;
	}

	/**
	 * 5 while uninit flushes, 8 after the exec proxy is shut down.
	 */
	private int status = 0;

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Suffix of the stores shared with the upload service; null uses the plain store names.
	 */
	private String resourceIdentifier = null;

	public String getResourceIdentifier() {
		return this.resourceIdentifier;
	}

	private boolean standaloneMode = false;

	/**
	 * Starts false, and no setter for it is shown in this class.
	 */
	public boolean isStandaloneMode() {
		return this.standaloneMode;
	}

	private boolean uninitEventDisabled = false;

	public boolean isUninitEventDisabled() {
		return this.uninitEventDisabled;
	}

	private boolean pageFlushEnabled = false;

	public boolean isPageFlushEnabled() {
		return this.pageFlushEnabled;
	}
}
