/*
 * Thread-safe map from an IP string to a port. It is filled when a plain (non-SSL) pre-connect
 * succeeds.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.common.util.StringUtils;

public class DefaultPortCache {
    private static Map<String, Integer> defaultPorts = new ConcurrentHashMap<String, Integer>();

    public static void setDefaultPort(String ip, int port) {
        if (!StringUtils.isBlank(ip) && port > 0) {
            defaultPorts.put(ip, Integer.valueOf(port));
        }
    }

    /**
     * Returns 0 for an unknown IP, because setDefaultPort never stores blank IPs or ports below 1.
     */
    public static int getDefaultPort(String ip) {
        Integer port = defaultPorts.get(ip);
        return port != null ? port.intValue() : 0;
    }
}
