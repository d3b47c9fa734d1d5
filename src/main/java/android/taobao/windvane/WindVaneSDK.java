/*
 * Static entry point. init stores the application context and the host parameters in GlobalConfig,
 * then builds the default URL cache and refreshes its rules when the cache reports them stale.
 * initURLCache is a separate path that only sets up WVCacheManager and does not change what
 * getURLCache returns.
 */
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.cache.WVCacheManager;
import android.taobao.windvane.cache.WVURLCacheDefault;
import android.taobao.windvane.cache.WVURLCacheInterface;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.util.TaoLog;

/**
 * WindVane的入口：设置环境、宿主参数，初始化URL缓存
 */
public class WindVaneSDK {
    private static WVURLCacheInterface urlCache;

    public static void openLog(boolean open) {
        TaoLog.setLogSwitcher(open);
    }

    public static void setEnvMode(EnvEnum env) {
        GlobalConfig.env = env;
    }

    /**
     * cacheDir为null时缓存放在应用的缓存目录；缓存规则过期时从服务端更新
     */
    public static void init(Context context, String cacheDir, int capacity, WVAppParams params) {
        // Keeping the application context rather than the caller's avoids holding a short-lived
        // context statically. A null context fails here.
        GlobalConfig.context = context.getApplicationContext();
        GlobalConfig.getInstance().initParams(params);
        // Each init call replaces the previous cache object.
        urlCache = new WVURLCacheDefault(GlobalConfig.context, cacheDir, capacity);
        if (urlCache.isNeedupdateCacheRule(false)) {
            urlCache.updateCacheRule();
        }
    }

    public static void initURLCache(Context context, String diskCache, int capacity) {
        WVCacheManager.getInstance().init(context, diskCache, capacity);
    }

    /**
     * 未初始化时为null
     */
    public static WVURLCacheInterface getURLCache() {
        return urlCache;
    }
}
