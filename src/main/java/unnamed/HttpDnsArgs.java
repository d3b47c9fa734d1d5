/*
 * Holds the process-wide HTTP DNS settings and runtime state in one singleton, reached through
 * getInstance. Callers build the resolve endpoint with getUrl and the query string with
 * getQueryArgs or getQueryArgsSecurity. getUrl picks from the fixed fallback IPs, the server IPs
 * pushed in by setServerArgs, or the default host. canHttpDnsQuery gates each query on a failure
 * counter, which expires thirty minutes after a failure streak starts, and on a ten-per-second
 * rate limit. Writes to the server list, failure counter, rate-limit counters and version string
 * all go through one read-write lock.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

class HttpDnsArgs {
    public final String logTag = "httpdns_HttpDnsArgs";
    /**
     * Static, so setDebug affects every caller in the process.
     */
    private static boolean debug = false;
    private boolean testMode;
    /**
     * Failures in the current streak; canHttpDnsQuery refuses once this reaches 8, until
     * clearFailCount resets it.
     */
    private int failCount;
    private String serverHost;
    private int serverPort;
    private String resolvePath;
    private final ReadWriteLock lock;
    /**
     * Set in the constructor to a value from 0 to 99, and read by canDataCollection.
     */
    public static long randomBase = 0;
    /**
     * Starting offset for round-robin address choice in getUrl, and the rand query parameter;
     * starts at 0 to 99 and can be replaced through setServerArgs.
     */
    private int randomOffset;
    private boolean clientServiceEnabled;
    private int requestTimeout;
    private int connectionTimeout;
    /**
     * Server addresses from setServerArgs or addHttpDnsServerHost; while it is empty, getUrl falls
     * back to serverHost.
     */
    private ArrayList<String> serverIps;
    /**
     * Fallback addresses used by getUrl when isFixIp is true; filled only in the constructor.
     */
    private ArrayList<String> fixIps;
    /**
     * Static; cleared the first time setServerArgs receives a non-empty list and never set again
     * here, so afterwards only an empty serverIps makes isNeedUpdateHttpDnsServer true.
     */
    private static boolean serverUpdatePending = true;
    public AtomicBoolean queryFlag;
    private String appVersionName;
    private boolean domainTimeoutFlag;
    /**
     * Start of the current failure streak, or time of the last reset; clearFailCount measures its
     * thirty-minute window from here.
     */
    public long failTimestamp;
    public final String protocol;
    public final String newline;
    public final String sdkVersion = "a-1.6.3";
    public final String platform = "android";
    public final String protocolVersion = "2.0";
    public final String dataCollectionHost = "datacollection.com";
    public final int maxAttempts = 4;
    public final int queueCapacity = 2;
    public final int maxConnections = 4;
    public final int priority = 1;
    public final int maxHosts = 3;
    public final int cacheSize = 8;
    public final int maxServers = 50;
    public final int retryCount = 3;
    public final int bufferSize = 25;
    public final int pageSize = 29;
    public static long hourMillis = 3600000;
    public final int cacheTtlSeconds = 300;
    public final boolean enableCache = false;
    /**
     * Two minutes; isTimeout reports true once a timeout period started by setTimeoutBegin runs
     * longer than this.
     */
    public static long timeoutThresholdMillis = 120000;
    private static AtomicBoolean timeoutActive = new AtomicBoolean(false);
    private static AtomicLong timeoutStartMillis = new AtomicLong();
    /**
     * Start of the current one-second rate-limit window used by isWithinRateLimit.
     */
    private long lastRequestTime=0;
    /**
     * Calls counted in the current window, including ones that were refused.
     */
    private long requestCount=0;
    public final int maxRequestsPerSecond=10;

    /**
     * 持有此类的单例
     */
    static class InstanceHolder {
        static HttpDnsArgs instance = new HttpDnsArgs();
    }

    public static HttpDnsArgs getInstance() {
        return InstanceHolder.instance;
    }

    private HttpDnsArgs() {
        failTimestamp = 0;
        clientServiceEnabled = true;
        serverHost = "httpdns.danuoyi.tbcache.com";
        resolvePath = "/multi_dns_resolve";
        serverPort = 80;
        lock = new ReentrantReadWriteLock();
        queryFlag = new AtomicBoolean(false);
        protocol = "http://";
        testMode = false;
        failCount = 0;
        requestTimeout = 12000;
        connectionTimeout = 12000;
        domainTimeoutFlag = false;
        newline = "\n";
        appVersionName = "";
        randomBase = new Random().nextInt(100);
        randomOffset = new Random().nextInt(100);
        serverIps = new ArrayList<String>();
        fixIps = new ArrayList<String>();
        fixIps.add("110.75.114.7");
        fixIps.add("42.156.162.8");
        // Overwrites the earlier zero so that the failure window is measured from creation time.
        failTimestamp = HttpDnsClient.currentTimeMillis();
    }

    /**
     * 增加数据采集配置项
     */
    public void setDataCollection() {
        if (canDataCollection() == true) {
            HostCache.getInstance().addHost(dataCollectionHost);
        }
    }

    public static boolean canDataCollection() {
        return randomBase < -1;
    }

    /**
     * Replaces serverIps with the elements of ips under the write lock. A null list changes
     * nothing, and rand of -1 keeps the current offset. An empty list clears the servers but
     * leaves serverUpdatePending unchanged.
     */
    public void setServerArgs(int rand, ArrayList<String> ips) {
        if (null != ips) {
            if (rand != -1) {
                randomOffset = rand;
            }
            lock.writeLock().lock();
            serverIps.clear();
            int size = ips.size();
            if (size > 0) {
                HttpDnsArgs.serverUpdatePending = false;
            }
            for (int i = 0; i < size; i++) {
                serverIps.add(ips.get(i));
            }
            lock.writeLock().unlock();
        }
    }

    public void clearServerArgs() {
        lock.writeLock().lock();
        serverIps.clear();
        lock.writeLock().unlock();
    }

    /**
     * Returns protocol, address, port and resolvePath. The address is chosen as (randomOffset +
     * counter) mod list size; for example offset 57 and counter 2 with two fixed IPs gives 59 % 2
     * = 1, the second entry. If isFixIp is true but fixIps is empty, the address part stays empty.
     */
    public String getUrl(boolean isFixIp, int counter) {
        String url = "http://";
        if (isFixIp) {
            if (!fixIps.isEmpty()) {
                int index = (randomOffset + counter) % fixIps.size();
                url = protocol + fixIps.get(index);
                HttpDnsLogger.Logd(logTag, "[getUrl] - Connect by fix ip : " + fixIps.get(index));
            }
        } else {
            // The read lock spans the emptiness check and the get, so a concurrent setServerArgs
            // cannot shrink the list between computing the index and reading it.
            lock.readLock().lock();
            if (serverIps.isEmpty()) {
                url = protocol + serverHost;
                HttpDnsLogger.Logd(logTag, "[getUrl] - Connect by HOST.");
            } else {
                int index = (randomOffset + counter) % serverIps.size();
                url = protocol + serverIps.get(index);
                HttpDnsLogger.Logd(logTag, "[getUrl] - Connect by NEW server IP. index = " + index);
            }
            lock.readLock().unlock();
        }
        url += ":";
        url += String.valueOf(serverPort);
        url += resolvePath;
        return url;
    }

    /**
     * Always uses serverHost, whatever serverIps holds.
     */
    public String getDomainUrl() {
        String result = protocol + serverHost;
        result += ":";
        result += String.valueOf(serverPort);
        result += resolvePath;
        return result;
    }

    public String getHttpDnsServerDomain() {
        return serverHost;
    }

    public static void setDebug(boolean debug) {
        HttpDnsArgs.debug = debug;
    }

    public static boolean enableDebug() {
        return HttpDnsArgs.debug;
    }

    public void setTestMode(boolean mdTestMode) {
        testMode = mdTestMode;
    }

    public boolean enableTestMode() {
        return testMode;
    }

    public void setHttpDnsTimeout(int timeout) {
        requestTimeout = timeout;
    }

    public int getHttpDnsRequestTimeout() {
        return requestTimeout;
    }

    public int getHttpDnsConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * Skips duplicates, and unlike setServerArgs does not clear serverUpdatePending.
     */
    public void addHttpDnsServerHost(String host) {
        lock.writeLock().lock();
        if (!this.serverIps.contains(host)) {
            this.serverIps.add(host);
        }
        lock.writeLock().unlock();
    }

    /**
     * Code 3 first empties the server list, so the next getUrl falls back to the host.
     * clearServerArgs takes its own write lock, so it is called before this method takes the lock.
     * failTimestamp is set only on the first failure of a streak, which anchors the thirty-minute
     * expiry to that failure.
     */
    public void failCountInc(int code){
        if(code == 3){
            clearServerArgs();
        }
        lock.writeLock().lock();
        if (failCount == 0) {
            failTimestamp = HttpDnsClient.currentTimeMillis();
        }
        ++failCount;
        lock.writeLock().unlock();
    }

    /**
     * Also restarts failTimestamp, so a later streak gets a fresh window.
     */
    public void setFailCountZero() {
        lock.writeLock().lock();
        failCount = 0;
        failTimestamp =  HttpDnsClient.currentTimeMillis();
        lock.writeLock().unlock();
    }

    public void setDomainTimeoutFlags(boolean flags) {
        lock.writeLock().lock();
        if (domainTimeoutFlag != flags) {
            domainTimeoutFlag = flags;
        }
        lock.writeLock().unlock();
    }

    public boolean getDomainTimeoutFlags() {
        boolean flag = false;
        lock.readLock().lock();
        flag = domainTimeoutFlag;
        lock.readLock().unlock();
        return flag;
    }


    private long getLastRequestTime() {
        long time = 0;
        lock.readLock().lock();
        time = lastRequestTime;
        lock.readLock().unlock();
        return time;
    }

    private void setLastRequestTime(long time) {
        lock.writeLock().lock();
        lastRequestTime = time;
        lock.writeLock().unlock();
    }

    private long getRequestCount() {
        long count = 0;
        lock.readLock().lock();
        count = requestCount;
        lock.readLock().unlock();
        return count;
    }

    private void setRequestCount(long count) {
        lock.writeLock().lock();
        requestCount = count;
        lock.writeLock().unlock();
    }

    /**
     * Uses a fixed one-second window. A call more than 1000 ms after the window start opens a new
     * window with a count of 1. Calls inside the window add 1, so the tenth call (count 10) passes
     * and the eleventh (count 11) is refused. Refused calls still raise the count, so the window
     * reopens only a full second after it started.
     */
    private boolean isWithinRateLimit() {
        boolean result = false;
        if (getLastRequestTime() + 1000 < System.currentTimeMillis()) {
            setLastRequestTime(System.currentTimeMillis());
            setRequestCount(1);
            HttpDnsLogger.Logd("httpdns","超过1s归零");
        }else{
            HttpDnsLogger.Logd("httpdns","没有超过1s设置为"+(getRequestCount() + 1));
            setRequestCount(getRequestCount() + 1);
        }
        if (getRequestCount() <= maxRequestsPerSecond) {
            HttpDnsLogger.Logd("httpdns","已发送:"+(getRequestCount() - 1));
            result = true;
        }else{
            HttpDnsLogger.Logd("httpdns","每秒内不可以发送次数过多，已"+(getRequestCount() - 1));
        }
        return result;
    }

    /**
     * Lets clearFailCount expire an old streak before checking the limit of 8 failures.
     */
    public boolean canHttpDnsQuery() {
        clearFailCount();
        boolean result = true;
        lock.readLock().lock();
        if (failCount >= 8) {
            result = false;
        }
        lock.readLock().unlock();
        // isWithinRateLimit is evaluated first, so each call uses up a slot in the current second
        // even when the failure count already refuses the query.
        boolean result2 = (isWithinRateLimit() && result);
        HttpDnsLogger.Logd("httpdns","canHttpDnsQuery fail:" + failCount+" "+8);
        return result2;
    }

    /**
     * True while no server IPs are stored or no non-empty list has yet arrived through
     * setServerArgs.
     */
    public boolean isNeedUpdateHttpDnsServer() {
        boolean result = false;
        lock.readLock().lock();
        if (serverIps.size() == 0 || HttpDnsArgs.serverUpdatePending) {
            result = true;
        }
        lock.readLock().unlock();
        return result;
    }

    /**
     * For example, randomOffset 42 with test mode off and no extra arguments gives
     * "v=2.0&rand=42".
     */
    public String getQueryArgs() {
        String args = "v=";
        args += protocolVersion;
        args += "&rand=";
        args += String.valueOf(randomOffset);
        if (testMode) {
            args += "&test=1";
        }
        String str = QueryArgsProvider.getInstance().getExtraQueryArgs();
        if (str != null) {
            args += "&";
            args += str;
        }
        HttpDnsLogger.Logd("httpdns",args);
        return args;
    }

    /**
     * Returns null for a null or empty domainName, or when no HttpDnsSecurity instance is
     * available; domainName is otherwise only logged. A non-empty sign produces v=2.0 with an mc
     * parameter; otherwise v=1.0 is sent without mc. Both forms carry rand, the SDK version and
     * "android-" plus the app version string.
     */
    public String getQueryArgsSecurity(String domainName,String sign) {
        String args = null;
        if (domainName!=null&&!domainName.equals("")) {
            if(HttpDnsSecurity.getInstance()==null){
                HttpDnsLogger.Loge("httpdns", "请先初始化httpdns");
            }else {
                if(sign!=null&&!sign.equals("")) {
                    args = "v=" + 2.0;
                    args += "&rand=";
                    args += String.valueOf(randomOffset);
                    args += "&mc=";
                    args += sign;
                    args += "&hver=" + sdkVersion;
                    args += "&aver=";
                    args += ("android-" + appVersionName);
                }else{
                    HttpDnsLogger.Loge("httpdns", "mc为空   \ndomain:"+domainName);
                    args = "v=" + 1.0;
                    args += "&rand=";
                    args += String.valueOf(randomOffset);
                    args += "&hver=" + sdkVersion;
                    args += "&aver=";
                    args += ("android-" + appVersionName);
                }
                if (testMode) {
                    args += "&test=1";
                }
                String str = QueryArgsProvider.getInstance().getExtraQueryArgs();
                if (str != null) {
                    args += "&";
                    args += str;
                }
                HttpDnsLogger.Logd("httpdns", "security http args:" + args);
            }
        }

        return args;
    }

    /**
     * Builds host, port and an ips array of {"ip": address} objects, returning null when serverIps
     * is empty. The read lock is released in finally before the result is returned.
     */
    public JSONObject getServerCacheLocal() {
        JSONObject json = new JSONObject();
        JSONArray ipsArray = new JSONArray();
        lock.readLock().lock();
        try {
            for (int i = 0; i < serverIps.size(); i++) {
                String str = serverIps.get(i);
                JSONObject ipJson = new JSONObject();
                ipJson.put("ip", str);
                ipsArray.put(ipJson);
            }
            if (ipsArray.length() > 0) {
                json.put("host", serverHost);
                json.put("port", serverPort);
                json.put("ips", ipsArray);
            }
        } catch (Exception e) {
            HttpDnsLogger.Loge("httpdns", "create server Json failed: " + e.getMessage());
        } finally {
            lock.readLock().unlock();
            if (json.length() > 0) {
                return json;
            }
        }
        return null;
    }

    public boolean canClientService() {
        boolean result = false;
        lock.readLock().lock();
        result = clientServiceEnabled;
        lock.readLock().unlock();
        return result;
    }

    public void setCanClientService(boolean flag) {
        lock.writeLock().lock();
        clientServiceEnabled = flag;
        lock.writeLock().unlock();
    }

    /**
     * Static state, so one timeout period is shared by every caller.
     */
    public void setTimeoutBegin() {
        timeoutActive.set(true);
        timeoutStartMillis.set(System.currentTimeMillis());
    }

    public void setTimeoutEnd() {
        timeoutActive.set(false);
    }

    /**
     * True only between setTimeoutBegin and setTimeoutEnd, and only after more than
     * timeoutThresholdMillis has passed since the begin call.
     */
    public boolean isTimeout() {
        if (timeoutActive.get() && (System.currentTimeMillis() - timeoutStartMillis.get()) > timeoutThresholdMillis) {
            return true;
        }
        return false;
    }

    /**
     * Builds "lastPackageSegment-versionName"; for example package a.b.demo at version 1.2 gives
     * "demo-1.2". The value is written only while appVersionName is still empty, so a value
     * already set by setApplicationNameVersion is kept. If the lookups fail, both parts stay empty
     * and the stored value becomes "-", which then blocks later calls to this method.
     */
    public void setApplicationName(Context context) {
        if (context != null) {
            String versionName = "";
            String packageName = "";
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    packageManager.getApplicationInfo(context.getPackageName(), 0);
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null) {
                        versionName = packageInfo.versionName;
                        if (versionName == null) {
                            versionName = "";
                        }
                        packageName = context.getPackageName();
                        if (packageName != null) {
                            String[] packageNames = packageName.split("\\.");
                            if (packageNames != null && packageNames.length > 0) {
                                packageName = packageNames[packageNames.length - 1];
                            }
                        } else {
                            packageName = "";
                        }
                    }
                }
            } catch (Exception e) {
            }
            if (appVersionName.equals("")) {
                lock.writeLock().lock();
                appVersionName = packageName + "-" + versionName;
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * Ignores null or empty input; otherwise it overwrites any earlier value, including one from
     * setApplicationName.
     */
    public void setApplicationNameVersion(String app_version) {
        if (app_version != null && !app_version.equals("")) {
            lock.writeLock().lock();
            appVersionName = app_version;
            lock.writeLock().unlock();
        }
    }

    public String getApplicationVersion() {
        lock.readLock().lock();
        String ver = appVersionName;
        lock.readLock().unlock();
        return ver;
    }

    /**
     * Resets the streak and returns true once failCount is positive and more than 1800000 ms have
     * passed since failTimestamp. For example, a streak begun at time T is cleared by the first
     * call after T + 1800000.
     */
    public boolean clearFailCount() {
        boolean result = false;
        if (failCount > 0 && (failTimestamp + 30 * 60 * 1000) < HttpDnsClient.currentTimeMillis()) {
            HttpDnsLogger.Loge("httpdns", "[clearFailCount] - true.");
            result = true;
            setFailCountZero();
        }
        return result;
    }

    public int getRand() {
        return randomOffset;
    }
}
