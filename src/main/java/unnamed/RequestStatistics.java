/*
 * Collects timing, size and outcome figures for one network request into a StatisticData and, when
 * tracing is on, its URL, headers, bodies and status into a TraceRecord2. The on* hooks each
 * record one stage: onStarted stamps startTime and seeds the later timestamps with it, onDnsed,
 * onConnected, onPosted, onResponseCode, onDataFirstReceived and onDataFinished stamp their stage,
 * and onFinish derives the remaining durations, commits them through UserTrackCommitter, hands
 * them to the static reporter and caches them in NetworkStatStore. Timeout, exception, stream and
 * session hooks append tags to statisticData.timeoutType, and some also commit exception events.
 * Trace hooks act only while TraceUtils.isNeedTrace holds, and onTraceRequest turns that off for
 * hosts outside the trace list.
 */
package unnamed;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import mtopsdk.common.util.StringUtil;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SuperviseData;

public class RequestStatistics {
    private String         tag            = "ANet.Statistcs";

    protected ConnType     connType       = ConnType.HTTP;                              // 请求连接类型

    private RequestConfig        requestContext = null;
    /**
     * Shared by every instance; set through setReport, and onFinish passes statisticData to it
     * when non-null.
     */
    private static StatisticReporter reporter  = null;
    /**
     * Created only when tracing is on at construction; otherwise it stays null, which makes every
     * trace hook a no-op through TraceUtils.isNeedTrace.
     */
    private TraceRecord2      traceRecord    = null;

    /**
     * All these timestamps are System.currentTimeMillis values; onStarted seeds most of them to
     * startTime so a duration computed before its stage is reached comes out as zero rather than
     * huge.
     */
    protected long  requestStartTime;                                                    // ANet Request对象创建的时间
    protected long  startTime          = 0L;                                          // 请求开始时间
    protected long  dnsEndTime;                                                          // dns解析结束时间
    protected long  connectEndTime;                                                      // 连接建立好的时间
    protected long  sendStartTime;                                                       // 请求数据开始发送的时间
    protected long  sendEndTime;                                                         // 请求数据发送结束的时间
    protected long  responseTime;                                                        // 服务器响应的时间
    protected long  firstDataTime;                                                      // 第一个响应数据返回到达的时间
    protected long  finishTime;                                                          // 请求执行结束的时间
    /**
     * Set by onConnected and onSessionConnected, cleared by onDisConnectioned, and passed to
     * ConnectionStatistics in onDataFinished.
     */
    protected boolean   connected      = false;

    private StatisticData statisticData  = null;

    public RequestStatistics(RequestConfig requestContext) {
        this.requestContext = requestContext;
        this.connType = requestContext.getConnType();
        this.statisticData = new StatisticData(requestContext);

        if (TraceConfig.getInstance().isTraceOpen()) {
            traceRecord = new TraceRecord2();
        }
    }

    public void onStarted() {
        this.startTime = System.currentTimeMillis();

        this.dnsEndTime = this.startTime;
        this.connectEndTime = this.startTime;
        this.responseTime = this.startTime;
        this.firstDataTime = this.startTime;
        this.finishTime = this.startTime;
        // Falls back to startTime when no Request is attached, which makes oneWayTime_ANet equal
        // oneWayTime_AEngine in reportStatistics.
        this.requestStartTime = requestContext.getRequest() == null ? this.startTime : requestContext.getRequest().createTime;
    }

    public void onDnsed() {
        this.dnsEndTime = System.currentTimeMillis();
    }

    public void onConnected() {
        this.connectEndTime = System.currentTimeMillis();
        this.connected = true;
    }

    public void onPosted() {
        this.sendEndTime = System.currentTimeMillis();
        // Send time counts from connection setup, so it includes any wait before the body goes
        // out; onStaticsDataReceived may overwrite it with a figure from the lower layer.
        this.statisticData.postBodyTime = sendEndTime - connectEndTime;
    }

    public void onTraceRequest(HttpURLConnection conn, final String finalTraceHost) {
        TBSdkLog.d("TRACE", "HTTP onTraceRequest ---url=" + conn.getURL());
        if (TraceUtils.isNeedTrace(this.traceRecord)) {
            try {
                // A non-blank finalTraceHost takes precedence over the URL's own host for the
                // trace-list match.
                String host = StringUtils.isBlank(finalTraceHost) ? conn.getURL().getHost() : finalTraceHost;
                if (!TraceConfig.getInstance().isMatchTraceHost(host)) {
                    // Clearing matchHost makes isNeedTrace false, so the body, response and final
                    // trace hooks for this request do nothing.
                    this.traceRecord.setMatchHost(false);
                    return;
                }

                traceRecord.setUrl(conn.getURL().toString());
                // Each header's value list is copied into a new ArrayList so the record holds its
                // own lists; a null value list is stored as null.
                Map<String, List<String>> reqHeaders = new HashMap<String, List<String>>();
                Iterator<Entry<String, List<String>>> itHeaders = conn.getRequestProperties().entrySet().iterator();
                while (itHeaders.hasNext()) {
                    Entry<String, List<String>> entry = itHeaders.next();
                    List<String> value = null;
                    if (entry.getValue() != null) {
                        value = new ArrayList<String>();
                        Iterator<String> it = entry.getValue().iterator();
                        while (it.hasNext()) {
                            value.add(it.next());
                        }
                    }
                    reqHeaders.put(entry.getKey(), value);
                }
                this.traceRecord.setRequestHeaders(reqHeaders);
            } catch (Throwable e) {
                TBSdkLog.e(tag, "[onTraceRequest] ---" + e.toString());
            }
        }
    }

    public void onTraceRequestBody(byte[] writeBuffer) {
        // 如果此时TraceRecord.matchHost仍是true（onTraceRequest接口正常执行完成），才记录requestBody
        if (TraceUtils.isNeedTrace(this.traceRecord)) {
            this.traceRecord.setRequestBody(writeBuffer);
        }
    }

    public void onTraceResponse(int statusCode, Map<String, List<String>> resHeaders) {
        if (TraceUtils.isNeedTrace(this.traceRecord)) {
            try {
                this.traceRecord.setStatusCode(statusCode);
                // A null or empty header map leaves the record's response headers unset while the
                // status code is still stored.
                if (resHeaders != null && !resHeaders.isEmpty()) {
                    Map<String, List<String>> headers = new HashMap<String, List<String>>();
                    Iterator<Entry<String, List<String>>> itHeaders = resHeaders.entrySet().iterator();
                    while (itHeaders.hasNext()) {
                        Map.Entry<String, List<String>> entry = itHeaders.next();
                        List<String> value = null;
                        if (entry.getValue() != null) {
                            value = new ArrayList<String>();
                            Iterator<String> it = entry.getValue().iterator();
                            while (it.hasNext()) {
                                value.add(it.next());
                            }
                        }
                        headers.put(entry.getKey(), value);
                    }
                    this.traceRecord.setResponseHeaders(headers);
                }
            } catch (Throwable e) {
                TBSdkLog.e(tag, "[onTraceResponse] ---" + e.toString());
            }
        }
    }

    public void onTraceResponseBody(byte[] rspBytes) {
        if (TraceUtils.isNeedTrace(this.traceRecord) && rspBytes != null) {
            //TODO 此处存在内存溢出的风险，需要限制字节数组大小
            try {
                // Zero-length bodies are not recorded; longer ones are stored as a copy.
                if (rspBytes.length > 0) {
                    byte[] rspData = new byte[rspBytes.length];
                    System.arraycopy(rspBytes, 0, rspData, 0, rspBytes.length);
                    this.traceRecord.setResponseBody(rspData);
                }
            } catch (Throwable e) {
                TBSdkLog.e(tag, "[onTraceResponseBody]trace clone ResponseBody error.---" + e.toString());
            }
        }
    }

    /**
     * Hands the collected record to TraceUtils.trace, which writes it out only if a URL was
     * captured.
     */
    public void onTrace() {
        if (TraceUtils.isNeedTrace(this.traceRecord)) {
            TraceUtils.trace(traceRecord);
        }
    }

    public void onResponseCode(int statusCode, Map<String, List<String>> rspHeaders) {
        this.responseTime = System.currentTimeMillis();

        if (rspHeaders != null) {
            // The first s-rt header value is parsed as serverRT; a blank or unparsable value
            // leaves serverRT at its prior value.
            List<String> serverRTlist = rspHeaders.get("s-rt");
            if (serverRTlist != null && !serverRTlist.isEmpty()) {
                String rtStr = serverRTlist.get(0);
                if (!StringUtils.isBlank(rtStr)) {
                    try {
                        statisticData.serverRT = Long.parseLong(rtStr);
                    } catch (NumberFormatException e) {
                        TBSdkLog.e(tag, "get serverRT error.", e);
                    }
                }
            }
        }
        //计算rtt
        statisticData.rtt = responseTime - this.connectEndTime - statisticData.serverRT;
        //计算netTime
        statisticData.netTime = statisticData.rtt;
    }

    public void onDataFirstReceived() {
        this.firstDataTime = System.currentTimeMillis();
        // Measured from connection setup, not from send start; onStaticsDataReceived may recompute
        // it.
        this.statisticData.firstDataTime = this.firstDataTime - this.connectEndTime;
    }

    public void onDataReceiveSize(int chunkCount, int chunkLen, int currentTotalSize, byte[] data) {
    }

    public void onDataFinished(long totalSize) {
        // A request that never called onStarted gets its timestamps seeded here so the durations
        // below are computed against a valid start.
        if (this.startTime == 0) {
            onStarted();
        }
        this.finishTime = System.currentTimeMillis();
        this.statisticData.totalSize = totalSize;
        this.statisticData.recDataTime = this.finishTime - this.firstDataTime;
        this.statisticData.receiveDataTime = this.statisticData.recDataTime;
        // dataSpeed is totalSize divided by recDataTime, e.g. 50000 over 200 gives 250; a zero or
        // negative time falls back to totalSize itself instead of dividing.
        this.statisticData.dataSpeed = this.statisticData.recDataTime > 0 ? this.statisticData.totalSize / this.statisticData.recDataTime : this.statisticData.totalSize;
        ConnectionStatistics.recordOneRequestData(this.connType, this.statisticData.recDataTime, totalSize, this.connected);
    }

    public void onDisConnectioned() {
        this.connected = false;
    }

    public void onFinish(DefaultFinishEvent finishEvent) {
        if (this.startTime == 0) {
            onStarted();
        }

        this.finishTime = System.currentTimeMillis();
        // Any positive HTTP code counts as success, including 4xx and 5xx; a null event or a code
        // of zero or below counts as failure.
        if (finishEvent == null || finishEvent.getHttpCode() <= 0) {
            this.statisticData.isRequestSuccess = false;
        } else {
            this.statisticData.isRequestSuccess = true;
        }
        // reportStatistics fills the derived durations before the reporter and the cache see
        // statisticData.
        reportStatistics();
        if (reporter != null) {
            reporter.onReport(statisticData);
        }

        // 求请求的实时网络状态，缓存
        if (!StringUtil.isMtopHost(requestContext.getHost())) {
            NetworkStatStore.getNetworkStat().put(requestContext.getOrigUrl().toString(), this.getStatisticData());
        }
    }

    private void reportStatistics() {
        String hostName = null;
        String oneWayTime = null;
        String isSuccess = null;
        Map<String, String> params = new HashMap<String, String>();
        try {
            // dnsTime stays zero unless onDnsed ran after onStarted, since both start from the
            // same seed.
            this.statisticData.dnsTime = (int) (this.dnsEndTime > this.startTime ? this.dnsEndTime - this.startTime : 0);
            this.statisticData.tcpConnTime = this.statisticData.tcpLinkDate;
            // ANet time counts from Request creation and AEngine time from onStarted, e.g. created
            // 900, started 1000, finished 1500 give 600 and 500.
            this.statisticData.oneWayTime_ANet = this.finishTime - this.requestStartTime;
            this.statisticData.oneWayTime_AEngine = this.finishTime - this.startTime;
            hostName = this.statisticData.host;
            oneWayTime = String.valueOf(this.statisticData.oneWayTime_AEngine);
            isSuccess = this.statisticData.isRequestSuccess ? "1" : "0";
            ApiInfo apiInfo = ApiInfo.getApiInfo(this.requestContext);
            this.statisticData.ip_port = apiInfo.authority;
            this.statisticData.api_v = apiInfo.getApiKey();


            params.put("URL", requestContext.getOrigUrl().getAuthority() + requestContext.getOrigUrl().getPath());
            params.put("ip", apiInfo.host);
            params.put("port", apiInfo.port);
            params.put("firstDataTime", String.valueOf(this.statisticData.firstDataTime));
            params.put("isSSL", this.statisticData.isSSL ? "1" : "0");
            params.put("isIPProxy", !StringUtils.isBlank(requestContext.getRequest().getProxyType()) ? "1" : "0");
            params.put("proxyType", requestContext.getRequest().getProxyType());
            params.put("netType", requestContext.getRequest().getNetType());
            params.put("isDNS", requestContext.getDnsInfo() != null ? "1" : "0");
            params.put("sendDataTime", String.valueOf(this.statisticData.postBodyTime));
            params.put("sendDataSize", String.valueOf(this.statisticData.sendSize));
            params.put("recDataTime", String.valueOf(this.statisticData.recDataTime));
            params.put("recDataSize", String.valueOf(this.statisticData.totalSize));
            params.put("serverRT", String.valueOf(this.statisticData.serverRT));
            params.put("protocolType", String.valueOf(this.connType));
            params.put("tcpLinkDate", String.valueOf(this.statisticData.tcpLinkDate));
            params.put("sendBeforeTime", String.valueOf(this.statisticData.spdyWaitTime));

            // Degraded requests report one retry more than the config's counter, e.g. 2 becomes 3.
            params.put("retryTimes", String.valueOf(requestContext.getRequest().isRequestDegrade() ? requestContext.getCurrentRetryTimes() + 1
                : requestContext.getCurrentRetryTimes()));
            params.put("isDemote", requestContext.getRequest().getIsHostDegrade() ? "1" : "0");
            params.put("oneWayTime", String.valueOf(this.statisticData.oneWayTime_AEngine));

            // Only successful requests log the commit info; failures go to the exception page with
            // errorMsg added.
            if (this.statisticData.isRequestSuccess) {
                //请求成功，实时统计
                UserTrackCommitter.commit("Page_Network", 65111, hostName, oneWayTime, isSuccess, params);
                TBSdkLog.i(tag, UserTrackCommitter.getCommitInfo(65111, hostName, oneWayTime, isSuccess, params));
            } else {
                params.put("errorMsg", "request fail");
                UserTrackCommitter.commit("Page_Net_Exception", 65114, 263, "rt", this.statisticData.host, params);
            }
        } catch (Throwable e) {
            TBSdkLog.w(tag, UserTrackCommitter.getCommitInfo(65111, hostName, oneWayTime, isSuccess, params), e);
        }
    }

    /**
     * Splits the original URL into authority, host, port and path, and for gateway-style paths
     * also a group and API name that form the statistics API key.
     */
    static class ApiInfo {
        public String authority = "";
        public String host      = "";
        public String port      = "";
        public String path      = "";
        public String group     = "";
        public String apiName   = "";

        public static ApiInfo getApiInfo(RequestConfig requestConfig) {
            ApiInfo apiInfo = new ApiInfo();
            URL orignUrl = requestConfig.getOrigUrl();
            if (orignUrl != null) {
                apiInfo.authority = orignUrl.getAuthority();
                apiInfo.host = orignUrl.getHost();

                // URL.getPort returns -1 when no port is given; that case reports 80.
                if (orignUrl.getPort() > 0) {
                    apiInfo.port = String.valueOf(orignUrl.getPort());
                } else {
                    //http的缺省端口
                    apiInfo.port = "80";
                }

                apiInfo.path = orignUrl.getPath();
                String ua = requestConfig.getUserAgent();
                // e.g. path /gw/a/b splits into "", gw, a, b, so group is a and apiName is b;
                // shorter paths leave both empty.
                if (ua != null && ua.contains("MTOPSDK") && apiInfo.path.contains("/gw/")) {
                    String[] paths = apiInfo.path.split("/");
                    if (paths.length >= 4) {
                        apiInfo.group = paths[2];
                        apiInfo.apiName = paths[3];
                    }
                }
            }
            return apiInfo;
        }

        public String getApiKey() {
            if (!StringUtils.isBlank(group) && !StringUtils.isBlank(apiName)) {
                // e.g. group a and apiName b give a$b; null when either is blank.
                return group.trim() + "$" + apiName.trim();
            } else {
                return null;
            }
        }
    }

    public void onSocketTimeout(URL url) {
        // Each timeout hook appends its own |tag after the existing timeoutType value, so repeated
        // events build a trail; any exception while building or committing is ignored.
        try {
            if(this.statisticData != null){
                String timeoutType = this.statisticData.timeoutType;
                this.statisticData.timeoutType = timeoutType + "|socket";
            }
            String host = url == null ? "" : url.getHost();
            Map<String, String> params = ArgsBuilder.getArgsMap("Socket Timeout", null, this.requestContext);
            params.put("url", url == null ? "" : url.toString());
            UserTrackCommitter.commit("Page_Net_Exception", 65114, 204, "nw", host, params);
        } catch (Exception e) {
        }
    }

    public void onConnectTimeout(URL url) {
        try {
            if(this.statisticData != null){
                String timeoutType = this.statisticData.timeoutType;
                this.statisticData.timeoutType = timeoutType + "|connect";
            }
            String host = url == null ? "" : url.getHost();
            Map<String, String> params = ArgsBuilder.getArgsMap("Connect Timeout", null, this.requestContext);
            params.put("url", url == null ? "" : url.toString());
            UserTrackCommitter.commit("Page_Net_Exception", 65114, 203, "nw", host, params);
        } catch (Exception e) {
        }
    }

    public void onException(String type) {
        try {
            // Unlike the timeout hooks, the accumulated tag trail is also sent as a parameter.
            String host = this.requestContext.getHost();
            Map<String, String> params = ArgsBuilder.getArgsMap(type, null, this.requestContext);
            params.put("url", this.requestContext.getOrigUrl() == null ? "" : this.requestContext.getOrigUrl().toString());
            if(this.statisticData != null){
                String timeoutType = this.statisticData.timeoutType;
                this.statisticData.timeoutType = timeoutType + "|" + type;
                params.put("timeoutTye", this.statisticData.timeoutType);
            }
            UserTrackCommitter.commit("Page_Net_Exception", 65114, 202, "nw", host, params);
        } catch (Exception e) {
        }
    }

    public boolean onDegrade() {
        // Returns true only when DegradeManager reports the URL's degrade count exceeded; the
        // report and error clearing happen only then, and a failing commit still returns true.
        if (DegradeManager.isDegradeCountExceed(this.requestContext.getOrigUrl())) {
            try {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ip", this.requestContext.getHostIp());
                params.put("isSsl", String.valueOf(this.requestContext.getSslMode()));
                params.put("errorList", ErrorCodeRecorder.getErrorList(this.requestContext.getHost()).toString());
                params.put("isIPProxy", NetworkStatus.isProxy() ? "1" : "0");
                params.put("proxyType", NetworkStatus.getProxyType());
                UserTrackCommitter.commit("Page_Net_Degrade", 65113, -9001, "", this.requestContext.getHost(), params);
                // host is added after the commit, so it appears only in the debug log.
                params.put("host", this.requestContext.getHost());
                TBSdkLog.d(tag, "onDegrade commit: " + params.toString());
                // Clearing the host's recorded errors after reporting means the next errorList
                // starts empty.
                ErrorCodeRecorder.clearError(this.requestContext.getHost());
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

    public void onSessionConnected(long tcpConnectCost) {
        // tcpLinkDate becomes tcpConnTime in reportStatistics.
        this.statisticData.tcpLinkDate = tcpConnectCost;
        this.connected = true;
    }

    public void onStaticsDataReceived(SuperviseData statistics) {
        if (statistics != null) {
            sendEndTime = statistics.sendEnd;
            sendStartTime = statistics.sendStart;
            // When the lower layer gives no send timestamps, both fall back to connectEndTime so
            // the wait and body times come out zero.
            if (sendEndTime <= 0 || sendStartTime <= 0) {
                sendEndTime = connectEndTime;
                sendStartTime = connectEndTime;
            }
            this.statisticData.spdyWaitTime = sendStartTime - connectEndTime;
            this.statisticData.postBodyTime = sendEndTime > sendStartTime ? sendEndTime - sendStartTime : 0;
            // rtt here runs from send start to response end; if that is not positive it falls back
            // to connectEndTime to finishTime, stamping finishTime now when unset. E.g. sendStart
            // 2000, responseEnd 2400 and serverRT 150 give 250.
            this.statisticData.rtt = statistics.responseEnd - sendStartTime;
            if (this.statisticData.rtt <= 0) {
                if (this.finishTime == 0) {
                    this.finishTime = System.currentTimeMillis();
                }
                this.statisticData.rtt = this.finishTime - this.connectEndTime;
            }

            this.statisticData.rtt -= this.statisticData.serverRT;
            this.statisticData.netTime = this.statisticData.rtt;
            // Measured from send start when that is not before connection setup, otherwise from
            // connection setup.
            this.statisticData.firstDataTime = sendStartTime >= connectEndTime ? firstDataTime - sendStartTime : firstDataTime - connectEndTime;

            this.statisticData.responseBodySize = statistics.recvBodySize;
            this.statisticData.oneWayTime_Jni = statistics.responseEnd - statistics.requestStart;
            // sendSize adds the bodySize and compressSize reported by SuperviseData.
            this.statisticData.sendSize = statistics.bodySize + statistics.compressSize;
        } else {
            TBSdkLog.i(tag, "底层统计数据为空");
        }
    }

    public StatisticData getStatisticData() {
        return this.statisticData;
    }

    public TraceRecord2 getTraceRecord() {
        return traceRecord;
    }

    public void onStreamClosed(int errorCode) {
        // A zero code is ignored; others are appended as |streamClosed:code.
        if (errorCode != 0) {
            if (this.statisticData != null) {
                String timeoutType = this.statisticData.timeoutType;
                this.statisticData.timeoutType = timeoutType + "|streamClosed:" + errorCode;
            }
        }
    }

    public void onSessionClosed(String error) {
        if (this.statisticData != null) {
            String timeoutType = this.statisticData.timeoutType;
            this.statisticData.timeoutType = timeoutType + "|sessionClosed:" + error;
        }
    }

    public void onTimeoutException(String msg) {
        if (this.statisticData != null) {
            String timeoutType = this.statisticData.timeoutType;
            this.statisticData.timeoutType = timeoutType + "|timeout:" + msg;
        }
    }

    /**
     * Static, so the reporter applies to every RequestStatistics instance, whenever it was
     * created.
     */
    public static void setReport(StatisticReporter rp) {
        reporter = rp;
    }

}
