/*
 * Callbacks for page and resource loading, with NetStat as the per-request network timing record
 * that IResponse carries.
 */
package android.taobao.windvane.monitor;

import java.util.Map;

/**
 * 页面与资源加载的性能监控
 */
public interface WVPerformanceMonitorInterface {

    /**
     * 一次网络请求的统计数据
     */
    public static class NetStat {
        public long dnsTime;
        public long firstDataTime;
        public short isDNSTimeout;
        public long oneWayTime;
        public long postBodyTime;
        public long recDataTime;
        public long serverRT;
        public long tcpLinkDate;
        public long totalSize;
        public boolean isSSL;
        public long dataSpeed;
        public int spdy;
    }

    /**
     * from：1网络，2缓存
     */
    public void didGetPageStatusCode(String url, int statusCode, int from, String via, String desc,
            Map<String, String> headers, NetStat netStat);

    public void didGetResourceStatusCode(String url, int statusCode, int from, Map<String, String> headers,
            NetStat netStat, long size);

    /**
     * Start and finish arrive as separate calls, keyed only by URL.
     */
    public void didResourceStartLoadAtTime(String url, long time);

    public void didResourceFinishLoadAtTime(String url, long time);
}
