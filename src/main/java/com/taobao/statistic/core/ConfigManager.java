/*
 * Holds the SDK-wide settings that the engine's modules read: app key, secret, channel and
 * sub-channel, plus switches for logging, exception capture, security signing and an event
 * listener. The constructor sets the string settings to "-" and turns logger trace and debug off.
 * It then turns debug logging and test mode on when the host app's package name equals the fixed
 * test package. isDebugOrTest is true when logging was enabled or test mode was detected. Test
 * mode has no setter, so only the constructor decides it.
 */
package com.taobao.statistic.core;

import com.taobao.statistic.UTEventDispatchListener;
import com.taobao.statistic.lifecycle.ModuleBase;

import org.garnevio.android.utils.StringUtils;

public class ConfigManager extends ModuleBase {

    private boolean logEnabled;
    private boolean logFriendly;
    private boolean testMode;
    private String appKey;
    private String appSecret;
    private boolean securityEnabled;
    private String subChannel;
    private String channel;
    private boolean exceptionEnabled;
    private UTEventDispatchListener listener;

    public ConfigManager(StatisticEngine statisticEngine) {
        super(statisticEngine);
        this.logEnabled = false;
        this.testMode = false;
        // "-" marks an unset key. SessionTracker copies the app key into the session id when it
        // initializes, so a key set later never reaches that id.
        this.appKey = "-";
        this.subChannel = "-";
        this.channel = "-";
        this.exceptionEnabled = false;
        this.listener = null;

        // Starts true. turnOffLogFriendly can only clear it, and nothing here sets it back.
        this.logFriendly = true;
        TbsLogger.setTraceEnabled(false);
        TbsLogger.setDebugEnabled(false);
        // Test mode depends only on the host package name, so the same build runs in test mode
        // inside the test package and in normal mode elsewhere.
        String packageName = this.engine.getContext().getPackageName();
        if (!StringUtils.isEmpty(packageName) && packageName.equals("com.taobao.statistic.test")) {
            TbsLogger.setDebugEnabled(true);
            this.testMode = true;
        }
    }

    public UTEventDispatchListener getListener() {
        return this.listener;
    }

    public void setListener(UTEventDispatchListener listener) {
        this.listener = listener;
    }

    /**
     * Lets callers treat explicitly enabled logging and the detected test package the same way.
     */
    public boolean isDebugOrTest() {
        return this.logEnabled || this.testMode;
    }

    public boolean isLogFriendly() {
        return this.logFriendly;
    }

    public void turnOffLogFriendly() {
        this.logFriendly = false;
    }

    public boolean isLogEnabled() {
        return this.logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        TbsLogger.setTraceEnabled(true);
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * 由安全SDK签名上传地址
     */
    public boolean isSecurityEnabled() {
        return this.securityEnabled;
    }

    public void setSecuritySdkSupport(boolean enabled) {
        this.securityEnabled = enabled;
    }

    public String getSubChannel() {
        return this.subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public boolean isTestMode() {
        return this.testMode;
    }

    public boolean isExceptionEnabled() {
        return this.exceptionEnabled;
    }

    public void setExceptionEnabled(boolean exceptionEnabled) {
        this.exceptionEnabled = exceptionEnabled;
    }
}
