/*
 * Decides from a stored last-update time whether a configuration should be fetched again.
 */
package android.taobao.windvane.config;

import android.taobao.windvane.util.ConfigStorage;

/**
 * 配置更新的判断
 */
public class WVConfigUtils {

    /**
     * 距上次更新(存于spName中prefix + "wv-time")超过检查间隔时需要更新：
     * updateNow时30分钟，否则6小时；记录的时间在未来时也需要更新
     */
    public static boolean isNeedUpdate(boolean updateNow, String spName, String prefix) {
        long delta = System.currentTimeMillis() - ConfigStorage.getLongVal(spName, prefix + "wv-time");
        // 30 * 60 * 1000 = 1,800,000 ms and 6 * 60 * 60 * 1000 = 21,600,000 ms; e.g. with
        // updateNow false and a last update 7 hours ago, it returns true.
        long checkInterval = updateNow ? 30 * 60 * 1000 : 6 * 60 * 60 * 1000;
        return delta > checkInterval || delta < 0;
    }
}
