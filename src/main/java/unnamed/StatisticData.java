/*
 * Mutable record of timings, sizes, retry counts and connection facts for one network request.
 */
package unnamed;

/**
 * 一次网络请求的统计数据，由RequestStatistics填写，随响应返回给调用方
 */
public class StatisticData {
    /**
     * All fields are public and are written directly; those not set in the constructor keep Java
     * defaults (0, false, null) until filled.
     */
    public String host;
    public ConnType connType;
    public boolean isSSL;
    public boolean isRequestSuccess;
    public String ip_port;
    public String api_v;
    public String timeoutType = "";
    public int isDNSTimeout;
    public int retryTime;
    public int redirectTime;
    public long dnsTime;
    public long tcpLinkDate;
    public long tcpConnTime;
    public long postBodyTime;
    public long spdyWaitTime;
    public long serverRT;
    public long rtt;
    public long netTime;
    public long firstDataTime;
    public long recDataTime;
    public long receiveDataTime;
    public long totalSize;
    public long dataSpeed;
    public long sendSize;
    public long responseBodySize;
    public long oneWayTime_ANet;
    public long oneWayTime_AEngine;
    public long oneWayTime_Jni;

    /**
     * Copies only the host, the connection type and the SSL flag from the request config; every
     * other field is left for later.
     */
    public StatisticData(RequestConfig config) {
        this.host = config.getHost();
        this.connType = config.getConnType();
        // True only when the original URL exists and its protocol is https in any letter case; a
        // null URL gives false.
        this.isSSL = config.getOrigUrl() != null && "https".equalsIgnoreCase(config.getOrigUrl().getProtocol());
    }
}
