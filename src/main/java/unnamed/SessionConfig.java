/*
 * Supplies keep-alive settings from the remote switch config, plus the fixed set of hosts eligible
 * for pre-connect and keep-alive. An entry ending in "-ssl" stands for the SSL form of a host.
 */
package unnamed;

import java.util.Set;
import java.util.TreeSet;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.config.SwitchConfigManager;

public class SessionConfig {
    public static final Set<String> allowedHosts = new TreeSet<String>();

    public static int getHeartbeatInterval() {
        int heartbeatInterval = 0;
        try {
            String value = SwitchConfigManager.getInstance().getSwitchConfig("mtopsdk_android_switch", "keepAliveInterval", null);
            // The switch value is in seconds and is returned in milliseconds. "30" gives 30000,
            // and an absent value gives 45000. A non-numeric value throws inside the try, so 0 is
            // returned, which turns heartbeats off.
            heartbeatInterval = value != null ? Integer.valueOf(value) * 1000 : 45000;
        } catch (Exception e) {
            TBSdkLog.w("SessionUtil", "get heartbeat interval value error!", e);
        }
        return heartbeatInterval;
    }

    public static boolean getIsSpdyEnable() {
        boolean enable = true;
        try {
            String spdyEnable = SwitchConfigManager.getInstance().getSwitchConfig("mtopsdk_android_switch", "enableSpdy", "true");
            // Only a case-insensitive "true" enables SPDY; any error keeps the default of true.
            enable = spdyEnable.equalsIgnoreCase("true");
        } catch (Exception e) {
            TBSdkLog.w("SessionUtil", "get spdy enable failed!", e);
        }
        return enable;
    }

    static {
        allowedHosts.add("api.m.shop.example");
        allowedHosts.add("api.m.shop.example-ssl");
        allowedHosts.add("hws.m.shop.example");
        allowedHosts.add("h5.m.shop.example");
    }
}
