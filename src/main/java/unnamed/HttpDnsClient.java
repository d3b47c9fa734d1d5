/*
 * Drives HTTP-based DNS lookups: it gathers the host names to resolve from HostCache and
 * HttpDnsArgs, packs them into newline-separated batches and POSTs each batch to a server URL
 * chosen by HttpDnsArgs, retrying across attempts. A response is accepted only after its status
 * and, when a 32-character checksum was sent, an "mc=" checksum in the "hdns" response header both
 * match. Accepted answers are parsed as JSON into ServerAddress entries stored in HostCache. The
 * same parser replays the JSON that buildJsonFromLocal writes to CacheFileStorage, so network
 * answers and file contents share one path. All state lives in the HttpDnsArgs, HostCache and
 * related singletons, not in this class.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

//查询过程中的相关操作
public class HttpDnsClient {

    //  主机合法校验
    public static boolean isLogicHost(String host) {
        // The result stays false unless every check passes; null, empty and names over 255 chars
        // are rejected without scanning.
        boolean bRet = false;
        if (host != null) {
            char[] data = host.toCharArray();
            int index = 0;
            if (data.length > 0 && data.length <= 255) {
                for (index = 0; index < data.length; index++) {
                    if (!((data[index] >= 'A' && data[index] <= 'Z') ||
                            (data[index] >= 'a' && data[index] <= 'z') ||
                            (data[index] >= '0' && data[index] <= '9') ||
                            data[index] == '.' || data[index] == '-')) {
                        // Breaking leaves index below data.length, which is how the check below
                        // tells a rejected name from a fully scanned one; e.g. "a_b" stops at
                        // index 1.
                        break;
                    }
                }
                if (index == data.length) {
                    bRet = true;
                }
            }
        }

        return bRet;
    }

    //  域名过滤
    public static boolean lawDomain(String host) {
        boolean bRet = false;
        // Only names that pass the character check are considered, then a plain substring test
        // against three fixed fragments, so a fragment may appear anywhere in the name, even
        // inside a longer label.
        if (isLogicHost(host)) {
            if (host.contains("alicdn") || host.contains("taobaocdn")
                    || host.contains("tb.cn")) {
                bRet = true;
            }
        }

        return bRet;
    }

    //  ip合法校验
    public static boolean IsLogicIP(String ipAddr) {
        if (ipAddr == null) {
            return false;
        }
        String ipRegex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
                + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                + "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        Pattern patter = Pattern.compile(ipRegex);
        Matcher matcher = patter.matcher(ipAddr);
        return matcher.matches();
    }

    //  判断是不是纯数字
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // The star lets zero digits match, so an empty string returns true; signs, spaces and
        // decimal points return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);

        return isNum.matches();
    }

    //  获得时间戳
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    //  获取域名信息封装
    public static String getAllDomainsNeedQuery(RequestType refer) {
        // firstDomain records whether anything is already in the string, so a "\n" separator goes
        // only between entries and never in front. E.g. server domain "s" plus query hosts "a\nb"
        // gives "s\na\nb".
        boolean firstDomain = false;
        String domainString = "";
        HostCache hostCache = HostCache.getInstance();
        HttpDnsArgs httpDnsArgs = HttpDnsArgs.getInstance();

        if (hostCache != null) {
            // The server's own domain goes first only when HttpDnsArgs asks for its address to be
            // refreshed.
            if (httpDnsArgs != null && httpDnsArgs.isNeedUpdateHttpDnsServer()) {
                domainString = domainString + httpDnsArgs.getHttpDnsServerDomain();
                firstDomain = true;
            }

            String queryHostString = hostCache.getStringAllQueryHost();
            if (queryHostString != null) {
                if (firstDomain) {
                    domainString = domainString + "\n";
                }

                domainString = domainString + queryHostString;
                firstDomain = true;
            }

            // Hosts already cached are resolved again only after a timeout or a network change;
            // other request types send just the pending query hosts.
            if (refer == RequestType.HTTPDNSREQUEST_TIMEOUT || refer == RequestType.HTTPDNSREQUEST_NETWORKCHANGE) {
                String cacheHostString = hostCache.getStringAllCacheHost();
                if (cacheHostString != null) {
                    if (firstDomain) {
                        domainString = domainString + "\n";
                    }

                    domainString = domainString + cacheHostString;
                }
            }
        }

        // Callers get null rather than an empty string when there is nothing to query, including
        // when HostCache is unavailable.
        if (domainString.equals("")) {
            domainString = null;
        }
        return domainString;
    }

    /**
     * List form of getAllDomainsNeedQuery, used by sendRequest: one host per element, never null,
     * possibly empty. Unlike the string form, a timeout request alone also puts the server domain
     * at the front.
     */
    public static ArrayList<String> getAllDomainsNeedQueryList(RequestType refer) {
        ArrayList<String> domainList = new ArrayList<String>();
        HostCache hostCache = HostCache.getInstance();
        HttpDnsArgs httpDnsArgs = HttpDnsArgs.getInstance();
        int index = 0;

        if (hostCache != null) {
            if ((httpDnsArgs != null && httpDnsArgs.isNeedUpdateHttpDnsServer()) || refer == RequestType.HTTPDNSREQUEST_TIMEOUT) {
                domainList.add(httpDnsArgs.getHttpDnsServerDomain());
            }

            ArrayList<String> queryHostList = hostCache.getStringAllQueryHostList();
            if (queryHostList != null) {
                for (index = 0; index < queryHostList.size(); index++) {
                    domainList.add(queryHostList.get(index));
                }
            }

            if (refer == RequestType.HTTPDNSREQUEST_TIMEOUT || refer == RequestType.HTTPDNSREQUEST_NETWORKCHANGE) {
                ArrayList<String> cacheHostList = hostCache.getStringAllCacheHostList();
                if (cacheHostList != null) {
                    for (index = 0; index < cacheHostList.size(); index++) {
                        domainList.add(cacheHostList.get(index));
                    }
                }
            }
        }

        return domainList;
    }

    //  查询线程等待新域名
    public static void waitForNewAddHost(RequestType i) {
        HttpDnsLogger.Loge("httpdns", "启动新域名解析线程" + "   name " + Thread.currentThread().getName()
                + " id:" + Thread.currentThread().getId());
        // For newly added hosts, when fewer than two are queued the thread waits one second so
        // more hosts can be queued before the batch is built; an interrupt just ends the wait
        // early.
        if (i == RequestType.HTTPDNSREQUEST_NEWADD) {
            try {
                if (HostCache.getInstance().queryHostNumber() < 2) {
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                if (HttpDnsArgs.enableDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    //  传入serverURL，看看是不是同一个
    static boolean isCurrentDomain(String url) {
        // This is an exact string comparison with HttpDnsArgs.getDomainUrl(), so a URL that
        // differs only in case or a trailing slash counts as different.
        String currentDomain = HttpDnsArgs.getInstance().getDomainUrl();

        return currentDomain.equals(url);
    }

    //  校验和校验
    static boolean verifyCheckSum(String i_version, String securityHeader, StringBuffer answer) {
        boolean verified = false;
        // The header is a list of '&'-separated fields. Verification succeeds when any field
        // equals exactly "mc=" followed by the checksum of the body; e.g. "k=1&mc=ABC" passes only
        // if getCheckSum(answer) is "ABC". i_version is not consulted.
        String parts[] = securityHeader.split("&");
        if (parts.length >= 1) {
            HttpDnsSecurity nHttpDnsSecurity = HttpDnsSecurity.getInstance();
            if (nHttpDnsSecurity == null) {
                HttpDnsLogger.Loge("httpdns", "请先初始化httpdns");
            }
            // The body was assembled by joining response lines without line breaks, so the
            // checksum is taken over that joined text.
            String checkSum = "mc=" + HttpDnsSecurity.getInstance().getCheckSum(answer.toString());

            for (int i = 0; i < parts.length; i++) {
                if (checkSum.equals(parts[i])) {
                    verified = true;
                    break;
                }
            }
        }
        if (verified == false) {
            HttpDnsLogger.Loge("httpdns", "校验码错误" + "answer is:" + answer);
        }
        return verified;
    }

    //  服务器连接
    //1.判断connection不为null的话 ，按设置好的参数给服务器发送请求
    //设置是否有cookie
    static HttpURLConnection openServerConnection(URL nurl, String header, String bodyArgs, String cookie) throws IOException {
        // Returns a POST connection ready for output, or null when getQueryArgsSecurity yields
        // null or the cookie has no segment; sendOneNetworkRequest treats null as a failed
        // attempt.
        HttpURLConnection connection = (HttpURLConnection) nurl.openConnection();
        HttpDnsArgs Args = HttpDnsArgs.getInstance();
        String httpDnsArgs = Args.getQueryArgsSecurity(bodyArgs, header);

        if (connection == null || httpDnsArgs == null) {
            connection = null;
        } else {
            HttpDnsLogger.Logd("httpdns", "httpdns url : " + nurl.toString());
            // Redirects are not followed automatically, so sendOneNetworkRequest sees the 302,
            // captures its cookie and Location, and retries itself.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(Args.getHttpDnsConnectionTimeout());
            connection.setReadTimeout(Args.getHttpDnsRequestTimeout());
            connection.setRequestProperty("Connection", "close");
            // The "hdns" request header carries the value derived from the body and the checksum.
            connection.setRequestProperty("hdns", httpDnsArgs);
            if (cookie != null && cookie.length() > 0) {
                HttpDnsLogger.Logd("httpdns", "[getServerConnection] redirrect");
                // Only the part before the first ';' is sent, which drops attributes such as Path
                // or Expires from a Set-Cookie value.
                String p[] = cookie.split(";");
                if (p.length < 1) {
                    connection = null;
                    return connection;
                }
                connection.setRequestProperty("Cookie", p[0]);
                HttpDnsLogger.Logd("httpdns", "cookie : " + p[0]);
            }
            connection.setDoOutput(true);
        }
        return connection;
    }

    //  发送一个网络请求
    public static int sendOneNetworkRequest(int index, String args, RequestType ThreadType, ArrayList<String> domainList, boolean ShiftOpinion) {
        // Returns 1 when the answer was accepted and parsed, and 2 when the caller should switch
        // server (its next attempt passes ShiftOpinion true). Every other failure returns 0. index
        // picks the URL from HttpDnsArgs and is also the slot whose fail count is raised.
        int nRet = 0;
        HttpURLConnection connection = null;
        String Security = null;//http校验和
        String getFlag = "2.0";
        String redirrectCookie = null;
        HttpDnsArgs nHttpDnsArgs = HttpDnsArgs.getInstance();
        String nUrl = "";
        URL url = null;
        nUrl = nHttpDnsArgs.getUrl(ShiftOpinion, index);

        Security = HttpDnsSecurity.getInstance().getCheckSum(args);

        // A checksum that is not 32 characters is dropped: no checksum goes to
        // openServerConnection and the version becomes "1.0", which later skips response
        // verification.
        if (Security.equals("") || Security.length() != 32) {
            Security = null;
            getFlag = "1.0";
        }
        // At most two passes. The second exists only to follow one 302 redirect with its cookie;
        // every other outcome returns in the first pass, and a second 302 ends the loop with 0.
        for (int i = 0; i < 2; i++) {
            try {
                url = new URL(nUrl);
                connection = openServerConnection(url, Security, args, redirrectCookie);

                if (connection != null) {
                    // The whole body is written before reading, and read before getResponseCode is
                    // queried; failures in either step go to the catch branches.
                    OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
                    if (out != null) {
                        out.write(args);
                        out.flush();
                    }

                    StringBuffer answer = new StringBuffer();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    while (true) {
                        String infoLine = bufferedReader.readLine();
                        if (infoLine != null) {
                            answer.append(infoLine);
                        } else {
                            out.close();
                            bufferedReader.close();
                            break;
                        }
                    }

                    int ResponseCode = connection.getResponseCode();
                    if (ResponseCode == HttpURLConnection.HTTP_OK) {
                        String nSecurity = connection.getHeaderField("hdns");
                        // A 200 without an "hdns" header of at least 32 characters is rejected
                        // with 0 and does not raise the fail count.
                        if (nSecurity != null && nSecurity.length() >= 32) {
                            nSecurity.trim();
                            boolean bFapState = false;
                            if (getFlag.equals("2.0")) {
                                bFapState = verifyCheckSum(getFlag, nSecurity, answer);
                            }
                            // With version "1.0" the answer is accepted unchecked. With "2.0" a
                            // failed check counts as a failure and returns 2 only when the URL is
                            // the configured domain URL, so the caller switches server.
                            if (getFlag.equals("2.0") && bFapState == false) {
                                nHttpDnsArgs.failCountInc(index);
                                if (isCurrentDomain(nUrl)) {
                                    nRet = 2;
                                } else {
                                    nRet = 0;
                                }
                                return nRet;
                            } else {
                                answerJsonReslove(answer.toString(), 1);
                                // Success ends the timeout state in HttpDnsArgs before returning
                                // 1.
                                nHttpDnsArgs.setTimeoutEnd();
                                return 1;
                            }
                        } else {
                            nRet = 0;
                            return nRet;
                        }
                    } else {
                        HttpDnsLogger.Loge("httpdns", "response code :" + ResponseCode);
                        if (ResponseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                            nRet = 0;
                            // Cookie and Location are kept for the next pass; nUrl becomes the
                            // redirect target, so later isCurrentDomain checks compare against
                            // that target.
                            redirrectCookie = connection.getHeaderField("Set-Cookie");
                            HttpDnsLogger.Loge("httpdns", "redirrectCookie" + redirrectCookie);
                            nUrl = connection.getHeaderField("Location");
                        } else {
                            // Any status other than 200 or 302 counts as a failure for this index.
                            nHttpDnsArgs.failCountInc(index);
                            nRet = 0;
                            return nRet;
                        }
                    }
                } else {
                    // Without a connection, the method returns 2 only if the URL is the configured
                    // domain URL.
                    if (isCurrentDomain(nUrl)) {
                        nRet = 2;
                    } else {
                        nRet = 0;
                    }
                    nHttpDnsArgs.failCountInc(index);
                    return nRet;
                }
            } catch (java.lang.AssertionError Ae) {
                HttpDnsLogger.Loge("httpdns", "libcore bug");
                // An AssertionError from the HTTP stack returns 2 when already switching, else 0,
                // and does not raise the fail count.
                nRet = ShiftOpinion ? 2 : 0;
                return nRet;
            } catch (Exception e) {
                e.printStackTrace();
                // Any other exception while using the configured domain URL also asks for a
                // switch.
                if (nHttpDnsArgs.getDomainUrl().equals(nUrl)) {
                    ShiftOpinion = true;
                }
                nHttpDnsArgs.failCountInc(index);
                nRet = ShiftOpinion ? 2 : 0;
                return nRet;
            } finally {
                // The timeout flag is cleared after every pass of a timeout request, whether that
                // pass returned, threw or looped for a redirect.
                if (ThreadType == RequestType.HTTPDNSREQUEST_TIMEOUT) {
                    HttpDnsArgs.getInstance().setDomainTimeoutFlags(false);
                }
            }
        }
        return nRet;
    }

    public static void sendRequest(RequestType requestType) {
        HttpDnsArgs nHttpDnsArgs = null;
        ArrayList<String> domainList = new ArrayList<String>();
        waitForNewAddHost(requestType);

        nHttpDnsArgs = HttpDnsArgs.getInstance();
        domainList = getAllDomainsNeedQueryList(requestType);
        if (domainList == null || domainList.isEmpty()) {
        } else {

            // 每个请求包最多携带的域名数
            int packSum = 29;

            // Hosts go out in batches of up to 29, joined with "\n". Running j up to size/29
            // inclusive can add one empty batch, which ends the loop. E.g. 30 hosts give batches
            // of 29 and 1; 58 hosts give two of 29, then an empty third that breaks.
            for (int j = 0; j <= domainList.size() / packSum; j++) {
                int index = 0;
                int x = j * packSum;
                String args = "";
                while (true) {
                    if (!(x + index < domainList.size()) || !(index < packSum)) {
                        break;
                    }
                    if (index > 0) {
                        args += "\n";
                    }
                    args += domainList.get(x + index);
                    index++;
                }
                if (args.equals("")) {
                    break;
                }
                HttpDnsLogger.Logd("httpdns", "Args is " + args + "----ThreadType--- " + requestType);
                boolean flg = false;
                // Each batch gets up to five attempts, with the attempt number choosing the URL. A
                // 1 moves on to the next batch; a 2 makes the remaining attempts of this batch run
                // with the switch flag set. If canHttpDnsQuery turns false, the whole request
                // stops and later batches are not sent.
                for (int i = 0; i < 5; i++) {
                    if (nHttpDnsArgs.canHttpDnsQuery() == false) {
                        return;
                    }
                    int s = sendOneNetworkRequest(i, args, requestType, domainList, flg/*ip切换判断*/);
                    if (s == 1) {
                        break;
                    } else if (s == 2) {
                        flg = true;
                    }
                }
            }
        }
    }

    public static void errorNumberDeal(long error) {
        HttpDnsArgs httpDnsArgs = HttpDnsArgs.getInstance();

        // These codes, including 500, raise the fail count of slot 0, while 1201 turns client
        // service off; any other code is only logged by the caller.
        if (error == 1001 || error == 1002 || error == 1003 || error == 1005 || error == 1006 || error == 500) {
            //  错误码重分类
            httpDnsArgs.failCountInc(0);
        } else if (error == 1201) {
            //  关闭服务
            httpDnsArgs.setCanClientService(false);
            HttpDnsLogger.Loge("httpdns", "close service!!!!!!!!!!!!!!");
        }
    }

    //  格式化服务器返回的数据
    public static void answerJsonReslove(String answer, long source) {
        // source 1 marks a network answer and 2 one read from the cache file; it changes the log
        // line and whether the file is rewritten in finally.
        HostCache hostCache = HostCache.getInstance();
        HttpDnsArgs httpDnsArgs = HttpDnsArgs.getInstance();
        EventDispatcher eventDispatcher = EventDispatcher.getInstance();
        ArrayList<ServerAddress> datacollectionList = new ArrayList<ServerAddress>();

        if (answer != null && !hostCache.isNull() && answer.length() != 0) {
            long nowTime = currentTimeMillis();

            if (source == 1) {
                HttpDnsLogger.Logd("httpdns", "httpdns answer is : " + answer);
            } else if (source == 2) {
                HttpDnsLogger.Logd("httpdns", "from file answer is : " + answer);
            }

            try {
                // The answer must be a JSON object at top level; anything else ends in the catch,
                // which reports a RESLOVERROR event carrying the message and the answer.
                JSONObject nJson = (JSONObject) new JSONTokener(answer).nextValue();
                if (nJson == null) {
                    if (eventDispatcher != null && eventDispatcher.getCountListener() > 0) {
                        HttpDnsEvent nHttpDnsEvent = new HttpDnsEvent(HttpDnsManager.getInstance(), DNSEventType.RESLOVERROR, 0L);
                        nHttpDnsEvent.setUserData(answer);
                        eventDispatcher.fireHttpDnsEventListener(nHttpDnsEvent);
                    }
                    return;
                }

                // -1000000 is a sentinel for a missing "errno". Any code present goes to
                // errorNumberDeal, and parsing of "dns" continues regardless.
                long errorNumber = nJson.optLong("errno", -1000000);
                if (errorNumber != -1000000) {
                    HttpDnsLogger.Logd("httpdns", "错误码" + errorNumber);
                    errorNumberDeal(errorNumber);
                }

                JSONArray dnslist = nJson.optJSONArray("dns");
                if (dnslist == null) {
                    return;
                }
                for (int i = 0; i < dnslist.length(); i++) {
                    JSONObject ndns = dnslist.optJSONObject(i);
                    if (ndns == null) {
                        continue;
                    }
                    String name = ndns.optString("host");
                    if (name == null) {
                        continue;
                    }
                    long nettype = 0;
                    // The expiry is an absolute time in ms, ttl seconds from now: ttl 60 at time T
                    // gives T + 60000, while a ttl of 0 or a missing ttl leaves 0. Despite its
                    // name, nettype is this expiry as passed to ServerAddress.
                    int ttl = ndns.optInt("ttl");
                    if (ttl > 0) {
                        nettype = nowTime + ttl * 1000;
                    }
                    // A missing or zero port defaults to 80; a missing "sport" or "eport" reads as
                    // 0.
                    int port = ndns.optInt("port");
                    if (port == 0) {
                        port = 80;
                    }
                    int NoPing = ndns.optInt("sport");
                    int eport = ndns.optInt("eport");
                    // A host with no "ips" array is passed to removeHostFromQueryToEmpty and
                    // skipped.
                    JSONArray iplist = ndns.optJSONArray("ips");
                    if (iplist == null) {
                        //无结果的域名移除出去
                        hostCache.removeHostFromQueryToEmpty(name);
                        continue;
                    }
                    int nCount = iplist.length();
                    // An entry for the server's own domain updates the server addresses in
                    // HttpDnsArgs rather than HostCache. Invalid IPs are filtered out, and the
                    // list is passed on even when empty.
                    if (name.equals(httpDnsArgs.getHttpDnsServerDomain())) {
                        ArrayList<String> nIpList = new ArrayList<String>();
                        for (int iptime = 0; iptime < nCount; iptime++) {
                            JSONObject nip = iplist.optJSONObject(iptime);
                            if (nip == null) {
                                continue;
                            }
                            String ns = nip.optString("ip");
                            if (ns != null) {
                                if (IsLogicIP(ns)) {
                                    nIpList.add(ns);
                                }
                            }
                        }
                        httpDnsArgs.setServerArgs(-1, nIpList);
                        continue;
                    } else {
                        ArrayList<ServerAddress> list = new ArrayList<ServerAddress>();
                        boolean isSpdy = false;
                        for (int iptime = 0; iptime < nCount; iptime++) {
                            JSONObject nip = iplist.optJSONObject(iptime);
                            if (nip == null) {
                                continue;
                            }
                            String ns = nip.optString("ip");
                            if (ns != null) {
                                int isSpdyInt = 0;
                                // spdy is read per address and only the value 1 sets the flag; a
                                // non-integer value throws into the catch, abandoning the
                                // remaining entries.
                                if (nip.has("spdy")) {
                                    isSpdyInt = nip.getInt("spdy");
                                }
                                isSpdy = isSpdyInt == 1;
                                if (IsLogicIP(ns)) {
                                    list.add(new ServerAddress(ns, port, NoPing, nettype, isSpdy, eport));
                                }
                            }
                        }
                        // A host whose addresses were all invalid is passed to
                        // removeHostFromQueryToEmpty. Unless it is the data-collection name, its
                        // empty list still goes to addOriginListToCache below.
                        if (list.size() == 0) {
                            hostCache.removeHostFromQueryToEmpty(name);
                        }
                        // When data collection is enabled, "datacollection.com" is kept out of
                        // HostCache; a copy of its list plus one extra entry is handed to DnsProbe
                        // in finally.
                        if (HttpDnsArgs.canDataCollection() && name.equals("datacollection.com")) {//处理DataCollection
                            hostCache.removeHostFromQueryToEmpty(name);
                            datacollectionList = (ArrayList<ServerAddress>) list.clone();
                            datacollectionList.add(new ServerAddress("测试使用", 1, 1L));
                            continue;
                        }
                        if (list.size() >= 0) {
                            hostCache.addOriginListToCache(name, list, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (eventDispatcher != null && eventDispatcher.getCountListener() > 0) {
                    HttpDnsEvent nHttpDnsEvent = new HttpDnsEvent(HttpDnsManager.getInstance(), DNSEventType.RESLOVERROR, 0L);
                    nHttpDnsEvent.setUserData("ex:" + e.getMessage() + "," + answer);
                    eventDispatcher.fireHttpDnsEventListener(nHttpDnsEvent);
                }
            } finally {
                // finally runs after success, early return and exception, so data-collection
                // origins gathered before a failure are still delivered.
                if (datacollectionList != null && datacollectionList.size() > 0) {
                    DnsProbe.fillOrigins("datacollection.com", datacollectionList);
                }
                // Answers read from the file (source 2) never trigger a write, so loading the
                // cache does not immediately rewrite the file.
                if (source != 2) {
                    storageHandler(RequestType.HTTPDNSFILE_WRITE);
                }
            }
        } else {
            HttpDnsLogger.Logd("httpdns", "answer is : empty.");
        }
    }

    //  从本地缓存构造JSON
    public static String buildJsonFromLocal() {
        // Produces {"dns":[...]} in the same shape answerJsonReslove reads, with the server's own
        // entry appended after the cached hosts. A file written from it therefore replays into
        // both HostCache and HttpDnsArgs.
        HttpDnsArgs httpDnsArgs = HttpDnsArgs.getInstance();
        HostCache hostCache = HostCache.getInstance();
        String nString = "";
        JSONObject nJsonObject = new JSONObject();

        try {
            JSONArray nCacheJsonArray = hostCache.getAllCacheFromTable();
            JSONObject nJsonHttpDnsServerObject = httpDnsArgs.getServerCacheLocal();
            if (nJsonHttpDnsServerObject != null) {
                nCacheJsonArray.put(nJsonHttpDnsServerObject);
            }

            if (nCacheJsonArray != null)
                nJsonObject.put("dns", nCacheJsonArray);
        } catch (Exception e) {
            HttpDnsLogger.Loge("httpdns", "build Json From local failed " + e.getMessage());
            nString = "";
        } finally {
            // The object is serialized in finally, so a failure after "dns" was set still yields
            // it; when nothing was put, "" is returned.
            if (nJsonObject.length() > 0)
                nString = nJsonObject.toString();
        }

        return nString;
    }

    //  Dns存储
    public static void storageHandler(RequestType i) {
        // Both read and write happen only while HttpDnsArgs.queryFlag is set; otherwise the call
        // does nothing.
        long nLastWriteSpace = 0;//距最后一次写入文件的秒数
        if (HttpDnsArgs.getInstance().queryFlag.get()) {
            if (i == RequestType.HTTPDNSFILE_READ) {
                // On read, the stored JSON goes through answerJsonReslove with source 2.
                String answer = CacheFileStorage.getInstance().read();
                if (answer != null) {
                    answerJsonReslove(answer, 2);
                }
            } else if (i == RequestType.HTTPDNSFILE_WRITE) {
                CacheFileStorage nStorage = CacheFileStorage.getInstance();
                if (nStorage == null) {
                    return;
                }
                nLastWriteSpace = (System.currentTimeMillis() - nStorage.getLastWriteTime()) / 1000;

                // Writes are throttled: the first three always happen, and after that only when
                // more than 300 s have passed since the last one. E.g. a fourth write 120 s after
                // the third is skipped, while one at 301 s goes ahead.
                if ((nStorage.getWriteFileCount() < 3) || (nLastWriteSpace > 300)) {
                    String nContent = buildJsonFromLocal();
                    if (nContent != null) {
                        nStorage.write(nContent);
                    }
                }
            }
        }
    }
}
