/*
 * Static shortcut that forwards a group, key and default to the SwitchConfigManager singleton and
 * returns its answer.
 */
package mtopsdk.common.util;

import mtopsdk.mtop.config.SwitchConfigManager;

public class SwitchConfigUtil {

    public static String getSwitchConfig(String groupName, String key, String defaultValue) {
        return SwitchConfigManager.getInstance().getSwitchConfig(groupName, key, defaultValue);
    }
}
