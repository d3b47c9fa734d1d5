/*
 * Decides whether a request should fall back from SPDY to plain HTTP. saveSpdyDegradeCache records
 * failures per host, and each one bumps a count and a timestamp. isHostDegraded then reports a
 * host as degraded while its last failure is under 30 seconds old, once its count reaches the
 * limit, or whenever the global switch is on. isSpdyNeedDegrade also degrades when the
 * HttpDnsManager2 info lacks a SPDY port for the scheme. init registers a DegradeNetworkListener,
 * which shares currentNetworkStatus with this class and clears the cache on network changes.
 */
package unnamed;

import java.net.URL;
import java.util.HashMap;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

/**
 * 统一管理 降级业务
 */
public class DegradeManager {
    /**
     * When true, isHostDegraded reports every host as degraded, whatever the cache holds.
     */
    private static boolean degradeSwitch = false;

    /**
     * Failure count at which an entry stays degraded even after its 30-second window has passed.
     */
    private static int degradeCountLimit = 5;

    /**
     * Keyed by exact host string, so lookups by url.getHost() match only the same spelling that
     * was saved; entries leave only through clearAll or clearDegradeCache.
     */
    private static HashMap<String, DegradeEntry> degradeCache = new HashMap<>();

    /**
     * 缓存降级信息entry
     */
    static class DegradeEntry {
        private final String host;

        /**
         * Never reset; only removing the entry from the cache starts the count again.
         */
        private int degradeCount = 0;

        private long lastDegradeTime = 0;

        public DegradeEntry(String host) {
            this.host = host;
        }

        public void incDegradeCount() {
            degradeCount++;
            // Refreshing the time restarts the 30-second window on every failure.
            lastDegradeTime = System.currentTimeMillis();
        }

        public int getDegradeCount() {
            return degradeCount;
        }

        /**
         * 距上次降级是否已超过30秒
         */
        public boolean isDegradeTimeExpired() {
            // Example: with a failure at time t, a check at t+20000 ms gives false, so the host is
            // still degraded; a check at t+30001 ms gives true.
            return (System.currentTimeMillis() - lastDegradeTime) > 30 * 1000;
        }

        public boolean isDegradeCountExceed() {
            // This one host reaches its limit after 2 failures instead of degradeCountLimit; the
            // comparison ignores case.
            if (host.equalsIgnoreCase("hws.m.shop.example")) {
                return degradeCount >= 2;
            }
            return degradeCount >= degradeCountLimit;
        }
    }

    /**
     * Set once at class load, then overwritten by DegradeNetworkListener so later changes can be
     * compared against it.
     */
    static NetworkStatusHelper.NetworkStatus currentNetworkStatus = NetworkStatusHelper.getStatus();

    public static void init() {
        NetworkEventCenter.addListener(new DegradeNetworkListener());
    }

    /**
     * 判断是否需要降级
     */
    public static boolean isSpdyNeedDegrade(URL url, boolean isHttps) {
        // A null url gives false with no DNS lookup; otherwise the DNS info is fetched once and
        // passed on.
        return url != null && isSpdyNeedDegrade(url,isHttps, HttpDnsManager2.getDnsInfo(url.getHost()));
    }

    /**
     * 判断是否需要降级
     */
    public static boolean isSpdyNeedDegrade(URL url, boolean isHttps, HttpDnsManager2.DnsInfo dnsInfo) {
        // && binds before ||, so this degrades if the host is degraded, if HTTPS lacks an SSL SPDY
        // port, or if HTTP lacks a plain SPDY port; null dnsInfo degrades either way, and url must
        // be non-null.
        return isHostDegraded(url) || isHttps && !HttpDnsManager2.isSupportSpdySslHost(url.getHost(), dnsInfo) ||
                !isHttps && !HttpDnsManager2.isSupportSpdyHost(url.getHost(), dnsInfo);
    }

    /**
     * 降级开关打开或该host的降级记录仍有效则降级
     */
    public static boolean isHostDegraded(URL url) {
        if (degradeSwitch) {
            return true;
        }
        if (url == null) {
            return false;
        }
        DegradeEntry degradeEntry = degradeCache.get(url.getHost());
        if (degradeEntry != null) {
            // Example: 3 failures with the last one 10 s ago means degraded; 3 failures 40 s ago
            // means not degraded; 5 failures means degraded until the entry is cleared.
            return degradeEntry.isDegradeCountExceed() || !(degradeEntry.isDegradeTimeExpired());
        }
        return false;
    }

    /**
     * Unlike isHostDegraded, this ignores both the global switch and the time window.
     */
    public static boolean isDegradeCountExceed(URL url) {
        if (url == null) {
            return false;
        }
        DegradeEntry degradeEntry = degradeCache.get(url.getHost());
        if (degradeEntry != null) {
            if (url.getHost().equalsIgnoreCase("hws.m.shop.example")) {
                return degradeEntry.getDegradeCount() >= 2;
            }
            return degradeEntry.isDegradeCountExceed();
        }
        return false;
    }

    /**
     * Blank keys are ignored; synchronized so two writers cannot each create a separate entry for
     * the same key.
     */
    public static synchronized void saveSpdyDegradeCache(String key) {
        if (StringUtils.isNotBlank(key)) {
            DegradeEntry degradeEntry = degradeCache.get(key);
            if (degradeEntry == null) {
                degradeEntry = new DegradeEntry(key);
                degradeCache.put(key, degradeEntry);
            }
            degradeEntry.incDegradeCount();
            TBSdkLog.i("ANet.DegradableNetwork", "[saveSpdyDegradeCache] key:" + key + " degradeCount:" + degradeEntry.getDegradeCount());
        }
    }

    public static synchronized void setSpdyDegradeSwitch(boolean spdyDegradeSwitch) {
        degradeSwitch = spdyDegradeSwitch;
    }

    /**
     * 清除所有降级信息
     */
    public static synchronized void clearAll() {
        degradeCache.clear();
    }

    /**
     * 清除某条降级信息
     */
    public static synchronized void clearDegradeCache(String host) {
        degradeCache.remove(host);
    }

}
