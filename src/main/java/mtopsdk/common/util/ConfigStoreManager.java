/*
 * Stores string settings in Android SharedPreferences through one shared instance, with a private
 * preferences file for each store name. Writes use a synchronous commit, and reads look a value up
 * by key. Both can put an optional prefix in front of the key, and getAllConfigItems copies every
 * String entry of one store.
 */
package mtopsdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置项本地存储，每个storeName一个SharedPreferences文件
 */
public class ConfigStoreManager {

    private static final ConfigStoreManager instance = new ConfigStoreManager();

    public static ConfigStoreManager getInstance() {
        return instance;
    }

    private SharedPreferences getStore(Context context, String storeName) {
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    public boolean saveConfigItem(Context context, String storeName, String key, String value) {
        // A null context, or a blank store name or key, refuses the write and returns false;
        // otherwise the result is commit's success flag.
        if (context == null || StringUtils.isBlank(storeName) || StringUtils.isBlank(key)) {
            return false;
        }
        return getStore(context, storeName).edit().putString(key, value).commit();
    }

    public boolean saveConfigItem(Context context, String storeName, String prefix, String key, String value) {
        // The stored key is prefix plus key, so prefix "api_" and key "v" give "api_v";
        // getConfigItem needs the same pair to find it.
        return saveConfigItem(context, storeName, prefix + key, value);
    }

    public String getConfigItem(Context context, String storeName, String prefix, String key) {
        // Reading needs only a non-null key, and a missing entry returns null.
        if (context == null || StringUtils.isBlank(storeName) || key == null) {
            return null;
        }
        return getStore(context, storeName).getString(prefix + key, null);
    }

    public Map<String, String> getAllConfigItems(Context context, String storeName) {
        Map<String, String> items = new HashMap<String, String>();
        // Bad arguments give an empty map, never null, and non-String values in the file are
        // skipped below.
        if (context == null || StringUtils.isBlank(storeName)) {
            return items;
        }
        for (Map.Entry<String, ?> entry : getStore(context, storeName).getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                items.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return items;
    }
}
