/*
 * Entry point that fills SDKConfig and creates request builders. instance creates the singleton
 * once. The first call that carries a context stores the application context and loads the appKey,
 * and later contexts are ignored until unInit clears it. The appKey is read by reflection from an
 * optional security component at an index chosen by environment, so setAppKeyIndex must run before
 * that first context-bearing call or before a switchEnvMode for the new index to take effect.
 * build turns an input object into an MtopBuilder.
 */
package mtopsdk.mtop.intf;

import android.content.Context;

import java.lang.reflect.Method;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKConfig;

/**
 * mtopsdk入口：初始化全局配置，登记会话与设备，构造请求
 */
public class Mtop {

    private static final String TAG = "mtopsdk.Mtop";

    private static volatile Mtop instance;

    /**
     * Both indexes are 0 until setAppKeyIndex changes them, and initAppKey reads them each time it
     * runs.
     */
    private static int onlineAppKeyIndex = 0;
    private static int dailyAppKeyIndex = 0;

    private Mtop() {
    }

    /** 从安全组件静态存储取appKey的序号：线上/预发用online，日常用daily */
    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        onlineAppKeyIndex = onlineIndex;
        dailyAppKeyIndex = dailyIndex;
    }

    /** 静态安全鉴权用的appKey：开关配置列出的接口用它签名 */
    public static void setSecurityAppKey(String appKey) {
        SDKConfig.getInstance().setGlobalSecurityAppKey(appKey);
    }

    public static void setAppVersion(String appVersion) {
        SDKConfig.getInstance().setGlobalAppVersion(appVersion);
    }

    public static Mtop instance(Context context) {
        return instance(context, null);
    }

    public static Mtop instance(Context context, String ttid) {
        // Double-checked locking on the volatile field creates only one Mtop even when threads
        // race here.
        if (instance == null) {
            synchronized (Mtop.class) {
                if (instance == null) {
                    instance = new Mtop();
                }
            }
        }
        SDKConfig config = SDKConfig.getInstance();
        // Only the first non-null context is kept, and the application context is preferred so the
        // singleton does not hold a short-lived context such as an Activity.
        if (context != null && config.getGlobalContext() == null) {
            config.setGlobalContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            instance.initAppKey();
        }
        if (ttid != null) {
            config.setGlobalTtid(ttid);
        }
        return instance;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        // Reloads the appKey only on a real change, because the index it reads depends on whether
        // the mode is TEST.
        if (envMode != null && envMode != SDKConfig.getInstance().getGlobalEnvMode()) {
            SDKConfig.getInstance().setGlobalEnvMode(envMode);
            initAppKey();
        }
        return this;
    }

    public Mtop registerSessionInfo(String sid, String ecode, String userId) {
        SDKConfig config = SDKConfig.getInstance();
        config.setGlobalSid(sid);
        config.setGlobalEcode(ecode);
        config.setGlobalUserId(userId);
        return this;
    }

    public Mtop registerDeviceId(String deviceId) {
        SDKConfig.getInstance().setGlobalDeviceId(deviceId);
        return this;
    }

    public Mtop logout() {
        return registerSessionInfo(null, null, null);
    }

    public void unInit() {
        logout();
        // After this, the next instance call with a context runs initAppKey again.
        SDKConfig.getInstance().setGlobalContext(null);
    }

    public MtopBuilder build(Object inputDo, String ttid) {
        return new MtopBuilder(MtopBuilder.inputDoToMtopRequest(inputDo), ttid);
    }

    private void initAppKey() {
        SDKConfig config = SDKConfig.getInstance();
        // TEST uses the daily index, and every other mode uses the online index.
        int index = config.getGlobalEnvMode() == EnvModeEnum.TEST ? dailyAppKeyIndex : onlineAppKeyIndex;
        String appKey = null;
        Context context = config.getGlobalContext();
        if (context != null) {
            try {
                // 安全组件为可选依赖，反射调用
                Class<?> cls = Class.forName("com.taobao.wireless.security.sdk.staticdatastore.SecurityStaticDataStore");
                Object store = cls.getConstructor(android.content.ContextWrapper.class).newInstance(context);
                Method method = cls.getMethod("getAppKeyByIndex", int.class);
                appKey = (String) method.invoke(store, index);
            } catch (Throwable e) {
                TBSdkLog.w(TAG, "[initAppKey] get appKey from SecurityStaticDataStore failed. index=" + index);
            }
        }
        // Any failure, including the class being absent, leaves appKey null, and that null is
        // still written, replacing any earlier key.
        config.setGlobalAppKey(appKey);
    }
}
