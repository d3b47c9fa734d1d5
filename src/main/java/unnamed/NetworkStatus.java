/*
 * Older static API kept as a facade over NetworkStatusHelper. Each call delegates, and getStatus
 * converts the status by its enum name.
 */
package unnamed;

import org.apache.http.HttpHost;

/**
 * NetworkStatusHelper的旧接口
 */
public class NetworkStatus {

    public enum Status {
        /**
         * The constants must match NetworkStatusHelper.NetworkStatus by name, or valueOf throws
         * IllegalArgumentException.
         */
        NONE, NO, G2, G3, G4, WIFI
    }

    public static Status getStatus() {
        return Status.valueOf(NetworkStatusHelper.getStatus().name());
    }

    public static boolean isProxy() {
        return NetworkStatusHelper.isProxy();
    }

    public static String getProxyType() {
        return NetworkStatusHelper.getProxyType();
    }

    public static HttpHost getHttpsProxyInfo() {
        return NetworkStatusHelper.getHttpsProxyInfo();
    }

    /**
     * 走代理时不用ip直连
     */
    public static boolean isIpDegrade() {
        // Gives the same result as isProxy.
        return NetworkStatusHelper.isProxy();
    }
}
