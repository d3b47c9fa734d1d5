/*
 * Wraps the HttpDnsManager singleton. init enables its local file cache and registers a fixed host
 * list, but only once it gets a Context and only until a call succeeds. getDnsInfo turns a host
 * into a DnsInfo holding its IP, ports and SPDY flag. DegradeManager passes that DnsInfo to
 * isSupportSpdyHost and isSupportSpdySslHost. hostList and httpdnshasinited are shared by init and
 * setStopHttpDns. Failures from the underlying manager are caught and logged, leaving the flag
 * false or the result null, except in setErrorHostIp.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

/**
 * HttpDns管理器
 */
public class HttpDnsManager2 {
    //记录HttpDns是否初始化
    private static boolean httpdnshasinited = false;

    /**
     * Each addDefaultHosts call appends all six names, and nothing removes them; the whole list
     * goes to setHosts.
     */
    private static ArrayList<String> hostList = new ArrayList<>();

    private static ConcurrentHashMap<String, DnsInfo> dnsInfoCache =new ConcurrentHashMap<>();

    private static void addDefaultHosts() {
        hostList.add("api.m.shop.example");
        hostList.add("unit.api.m.shop.example");
        hostList.add("h5.m.shop.example");
        hostList.add("gw.cdn.example");
        hostList.add("g.assets.example");
        hostList.add("hws.m.shop.example");
    }

    /**
     * 初始化HttpDns
     */
    public static synchronized void init(Context context) {
        // After one successful call, later calls return here and add no hosts.
        if (httpdnshasinited) {
            return;
        }
        if (context == null) {
            TBSdkLog.w("ANet.DnsMgr", "DnsMgr init failed. Context is null.");
            return;
        }
        // Hosts are appended before the try, so they stay in the list even if the setup below
        // throws.
        addDefaultHosts();
        try {
            HttpDnsManager dns = HttpDnsManager.getInstance();
            dns.enableLocalFileCache(true);
            dns.setHttpDnsContext(context);
            // 设置需要dns管理的host列表
            dns.setHosts(hostList);
            // Set only after setHosts returns without throwing.
            httpdnshasinited = true;
            TBSdkLog.i("ANet.DnsMgr", "HttpDns.getInstance().setHosts(hostList)");
        } catch (Throwable ex) {
            httpdnshasinited = false;
            TBSdkLog.w("ANet.DnsMgr", "init HttpDns failed.", ex);
        }
    }

    /**
     * 设置是否停止HttpDns
     *
     * @param stopHttpDns true:设置停止HttpDns,false:设置继续使用HttpDns
     */
    public static void setStopHttpDns(boolean stopHttpDns) {
        try {
            HttpDnsManager.getInstance().setStopHttpDns(stopHttpDns);
            //设置使用HttpDns时,重新设置一遍需要Dns管理的Hosts
            if (!stopHttpDns) {
                // If init never succeeded, the default hosts are appended here so the list passed
                // on includes them.
                if (!httpdnshasinited) {
                    addDefaultHosts();
                }
                HttpDnsManager.getInstance().setHosts(hostList);
            }
        } catch (Throwable e) {
            // The failure is only logged, and only when logging is enabled.
            if (TBSdkLog.isPrintLog()) {
                TBSdkLog.e("ANet.DnsMgr", "setStopHttpDns" + stopHttpDns + "failed", e);
            }
        }
    }

    public static void setErrorHostIp(final String host, final String ip) {
        // Has no try/catch, so anything SetErrorByHost throws reaches the caller.
        HttpDnsManager.getInstance().SetErrorByHost(host, ip);
    }

    public static boolean isSupportSpdyHost(String hostName, DnsInfo dnsInfo) {
        try {
            // Missing DNS info means no SPDY support, which makes DegradeManager degrade.
            if (dnsInfo == null) {
                return false;
            }
            // Needs both the flag and a positive port; for example, supportSpdy true with spdyPort
            // 0 gives false.
            return dnsInfo.supportSpdy && dnsInfo.spdyPort > 0;
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isSupportSpdySslHost(String hostname, DnsInfo dnsInfo) {
        // Same rule as isSupportSpdyHost, but it checks the SSL SPDY port.
        return dnsInfo != null && dnsInfo.supportSpdy && dnsInfo.spdySecPort > 0;
    }

    /**
     * 通过HttpDns获取host的dns信息
     */
    public static DnsInfo getDnsInfo(String host) {
        // Blank or null hosts return null without querying.
        if (StringUtils.isBlank(host)) {
            return null;
        }
        return queryDnsInfo(host);
    }

    private static DnsInfo queryDnsInfo(String host) {
        try {
            ServerAddress serverAddress =HttpDnsManager.getInstance().getOriginByHttpDns(host);
            // A null address or an empty IP both give null, which the support checks treat as no
            // SPDY.
            if(serverAddress == null) {
                TBSdkLog.i("ANet.DnsMgr","HttpDns return HttpDnsOrigin=null for host:"+host);
                return null;
            }
            String ip = serverAddress.getOriginIP();
            if(ip == null || ip.length()<1){
                TBSdkLog.i("ANet.DnsMgr","HttpDns return ip=null for host:"+host);
                return null;
            }
            // A new object is built on every call; results are not stored here.
            DnsInfo dnsinfo = new DnsInfo();
            dnsinfo.ip = ip;
            dnsinfo.spdySecPort = serverAddress.getSpdySecPort();
            dnsinfo.spdyPort = serverAddress.getSpdyPort();
            dnsinfo.spdyExtPort = serverAddress.getSpdyExtPort();
            dnsinfo.httpPort = serverAddress.getHttpPort();
            dnsinfo.httpSecPort = serverAddress.getHttpSecPort();
            dnsinfo.supportSpdy = serverAddress.canWithSPDY();
            dnsinfo.host = host;
            // Writes the resolved fields through the debug log level.
            new TBSdkLog("ANet.DnsMgr").append("host=").append(host).append(", ip=").append(ip)
                    .append(", supportSpdy=").append(Boolean.valueOf(dnsinfo.supportSpdy))
                    .append(", spdyPort=").append(Integer.valueOf(dnsinfo.spdyPort))
                    .append(", spdySslPort=").append(Integer.valueOf(dnsinfo.spdySecPort))
                    .append(", spdyExtPort=").append(Integer.valueOf(dnsinfo.spdyExtPort))
                    .append(", httpPort=").append(Integer.valueOf(dnsinfo.httpPort))
                    .append(", httpSslPort=").append(Integer.valueOf(dnsinfo.httpPort))
                    .append(", securityPort=").append(Integer.valueOf(dnsinfo.httpSecPort))
                    .d();
            return dnsinfo;
        }catch (Throwable e){
            // Any Throwable from the lookup turns into a null result.
            TBSdkLog.w("ANet.DnsMgr", "[getHttpDnsInfo] error.", e);
            return null;
        }
    }

    /**
     * Plain data holder; the support checks treat a port of 0 or less as absent.
     */
    public static class DnsInfo {
        public String host;
        public String ip;
        public boolean supportSpdy;
        public int httpPort;
        public int httpSecPort;
        public int spdyPort;
        public int spdySecPort;
        public int spdyExtPort;
    }
}
