/*
 * Marks config keys built from app key, group and version as in progress, so the same config is
 * not handled twice at once; a marked key stays marked until a remove method clears it.
 */
package com.taobao.wswitch.util;

import java.util.Vector;

public class ConfigStatusUtil {
	
    private static Vector<String> runningConfigs = new Vector<String>();
    
    public static boolean isCfgContentPullSorted(String appKey, String groupName, String version) {
        String key = EntityHelper.getConfigKey(appKey, groupName, version);
        if (!StringUtils.isEmpty(key)) {
            // Locking makes contains-then-add atomic, so of two concurrent callers exactly one
            // gets false and proceeds.
            synchronized (runningConfigs) {
                if (runningConfigs.contains(key)) {
                    return true;
                } else {
                    runningConfigs.add(key);
                }
            }
        }
        return false;
    }
    
    public static void removeSortedConfigId(String appKey, String groupId, String version) {
        String key = EntityHelper.getConfigKey(appKey, groupId, version);
        if (!StringUtils.isEmpty(key)) {
        	// Vector.remove locks the same object, so it cannot interleave with the check above.
        	runningConfigs.remove(key);
        }
    }
    
    public static void removeSortedConfigIds(String[] groupNames, String appKey, String version) {
        if (groupNames != null && groupNames.length > 0) {
            for (String each : groupNames) {
                removeSortedConfigId(appKey, each, version);
            }
        }
    }
    
}
