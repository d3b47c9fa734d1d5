/*
 * Reads and writes long values in the private preferences file "anet_local_stats", which is found
 * through the SDK's global context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import mtopsdk.mtop.global.SDKConfig;

/**
 * 网络层的本地统计值(如上次建长连接的时间)，存在SharedPreferences里，应用重启后仍在
 */
public class LocalStatsStore {

    private static SharedPreferences preferences() {
        Context context = SDKConfig.getInstance().getGlobalContext();
        // Null when the global context is not yet set; in that case get returns 0 and put does
        // nothing.
        return context == null ? null : context.getSharedPreferences("anet_local_stats", Context.MODE_PRIVATE);
    }

    /**
     * 没有记录时为0
     */
    public static long get(String key) {
        SharedPreferences preferences = preferences();
        return preferences == null ? 0L : preferences.getLong(key, 0L);
    }

    public static void put(String key, long value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            // apply writes to disk in the background without blocking the caller.
            preferences.edit().putLong(key, value).apply();
        }
    }
}
