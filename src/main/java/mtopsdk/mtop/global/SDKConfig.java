/*
 * Holds process-wide SDK state in one eagerly created singleton that callers reach through
 * getInstance. Every field is volatile, so a value written by a setter on one thread is seen by
 * readers on other threads without locking. Mtop writes the context, keys, ttid, device and
 * session values, and classes such as SDKUtils read them back. Only setGlobalEnvMode checks its
 * argument. The save-file root directory has no setter, so it keeps its default value.
 */
package mtopsdk.mtop.global;

import android.content.Context;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * mtopsdk全局配置：上下文、appKey、版本、ttid、设备号、会话及环境
 */
public class SDKConfig {

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final SDKConfig instance = new SDKConfig();

    private volatile Context globalContext;
    private volatile String globalAppKey;
    private volatile String globalSecurityAppKey;
    private volatile String globalAppVersion;
    private volatile String globalTtid;
    private volatile String globalDeviceId;
    private volatile String globalSid;
    private volatile String globalEcode;
    private volatile String globalUserId;
    /**
     * Starts at ONLINE and the setter ignores null, so getGlobalEnvMode never returns null.
     */
    private volatile EnvModeEnum globalEnvMode = EnvModeEnum.ONLINE;
    /**
     * Folder name that SDKUtils passes to the cache store together with the context.
     */
    private volatile String globalSaveFileRootDir = "mtopsdk";

    private SDKConfig() {
    }

    public static SDKConfig getInstance() {
        return instance;
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public void setGlobalContext(Context globalContext) {
        this.globalContext = globalContext;
    }

    public String getGlobalAppKey() {
        return globalAppKey;
    }

    public void setGlobalAppKey(String globalAppKey) {
        this.globalAppKey = globalAppKey;
    }

    public String getGlobalSecurityAppKey() {
        return globalSecurityAppKey;
    }

    public void setGlobalSecurityAppKey(String globalSecurityAppKey) {
        this.globalSecurityAppKey = globalSecurityAppKey;
    }

    public String getGlobalAppVersion() {
        return globalAppVersion;
    }

    public void setGlobalAppVersion(String globalAppVersion) {
        this.globalAppVersion = globalAppVersion;
    }

    public String getGlobalTtid() {
        return globalTtid;
    }

    public void setGlobalTtid(String globalTtid) {
        this.globalTtid = globalTtid;
    }

    public String getGlobalDeviceId() {
        return globalDeviceId;
    }

    public void setGlobalDeviceId(String globalDeviceId) {
        this.globalDeviceId = globalDeviceId;
    }

    public String getGlobalSid() {
        return globalSid;
    }

    public void setGlobalSid(String globalSid) {
        this.globalSid = globalSid;
    }

    public String getGlobalEcode() {
        return globalEcode;
    }

    public void setGlobalEcode(String globalEcode) {
        this.globalEcode = globalEcode;
    }

    public String getGlobalUserId() {
        return globalUserId;
    }

    public void setGlobalUserId(String globalUserId) {
        this.globalUserId = globalUserId;
    }

    public EnvModeEnum getGlobalEnvMode() {
        return globalEnvMode;
    }

    public void setGlobalEnvMode(EnvModeEnum globalEnvMode) {
        if (globalEnvMode != null) {
            this.globalEnvMode = globalEnvMode;
        }
    }

    public String getGlobalSaveFileRootDir() {
        return globalSaveFileRootDir;
    }
}
