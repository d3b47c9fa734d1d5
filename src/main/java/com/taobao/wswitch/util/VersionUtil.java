/*
 * Staleness checks subtract the older value from the newer one and compare the gap with a limit:
 * last version 10, current 13 and miss 2 give 3 > 2, which is true.
 */
package com.taobao.wswitch.util;

import com.taobao.wswitch.constant.ConfigConstant;

public class VersionUtil {

    public static boolean isCurVersionMiss(long lastVersion, long currentVersion, long miss) {
        return currentVersion - lastVersion > miss;
    }

    public static boolean isLocaCacheMissT(long lastUpdateTime, long update) {
        return update - lastUpdateTime > ConfigConstant.LOCAL_CONFIG_CACHE_TIME;
    }
    
    public static boolean isLocalTokenMissT(long lastUpdateTime, long update, long expiredTime) {
        return update - lastUpdateTime > expiredTime;
    }


}
