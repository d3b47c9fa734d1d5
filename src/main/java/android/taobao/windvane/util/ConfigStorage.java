/*
 * Keeps WindVane config values in one private SharedPreferences file, under keys that join the
 * config name and the key with an underscore. Reads are synchronous and return null or 0 when
 * there is no context or no value. Writes are queued on one background thread, so they run in call
 * order. They may not be visible right after put returns, and they are dropped when there is no
 * context.
 */
package android.taobao.windvane.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.taobao.windvane.config.GlobalConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.PutLongTask;
import unnamed.PutStringTask;

/**
 * 配置的存储，键为配置名与键名的组合；写入在后台线程进行
 */
public class ConfigStorage {
    private static final String SP_NAME = "WindVane_Config";
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();

    public static SharedPreferences getSharedPreference() {
        return GlobalConfig.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getConfigKey(String configName, String configKey) {
        // For example, WVPackageAppConfig and wv-time give WVPackageAppConfig_wv-time.
        return configName + "_" + configKey;
    }

    public static String getStringVal(String configName, String configKey) {
        return GlobalConfig.context == null ? null
                : getSharedPreference().getString(getConfigKey(configName, configKey), null);
    }

    public static long getLongVal(String configName, String configKey) {
        return GlobalConfig.context == null ? 0
                : getSharedPreference().getLong(getConfigKey(configName, configKey), 0);
    }

    public static void putStringVal(String configName, String configKey, String value) {
        if (GlobalConfig.context != null) {
            writer.execute(new PutStringTask(configName, configKey, value));
        }
    }

    public static void putLongVal(String configName, String configKey, long value) {
        if (GlobalConfig.context != null) {
            writer.execute(new PutLongTask(configName, configKey, value));
        }
    }
}
