/*
 * Acts as one shared client for the messaging app's HTTP calls: init stores the app id, builds the
 * user-agent string and picks one set of service base URLs through setAppDomain. The URLs sit in
 * static fields shared by every instance, so init has to run before any request method joins them
 * into a URL. Each public request method checks its arguments, fills a parameter map with the
 * caller's id and web token, wraps the caller's callback, and hands a request object to the shared
 * task executor, or runs it on the calling thread in the sync variants. recycle shuts the executor
 * down and drops the singleton, so the next getInstance builds a new one.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

/**
 * The argument checks below share one pattern: in debug builds they throw
 * IllegalArgumentException, otherwise they report error code 6 with the same message to the
 * callback, log a warning in some methods, and return without sending anything. The first failing
 * check wins, so the order of checks decides which message a caller sees.
 */
public class WxApiClient {

    /**
     * Log tag; request-level entries add the ".api" suffix to it so they can be filtered apart
     * from internal warnings.
     */
    private static final String tag = WxApiClient.class.getSimpleName();
    /**
     * volatile is needed by the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built client.
     */
    private volatile static WxApiClient instance = null;

    /**
     * Built by buildUserAgent during init; until then getUserAgent returns a fixed default instead
     * of null.
     */
    private static String userAgent;
    /**
     * Holds the int whXAppId argument of init, not its byte appId argument. The recent-contact,
     * chat-log, delete and batch requests, plus the tracking event in getLatestContacts, read this
     * value.
     */
    private static int appId;

    /**
     * These endpoint fields are all written together by one branch of setAppDomain and are null
     * until it runs. A URL built before that would start with the text "null".
     */
    private static String imageDomain;
    private static String pluginImDomain;
    private static String wxopsDomain;
    private static String wxapiDomain;
    private static String tribeMediaDomain;
    private static String cloudBaseUrl;
    private static String targetVersionUrl;
    private static String mtopUrl;
    private static String wxConfigUrl;
    private static String userStatusUrl;
    private static String publicItemSearchUrl;
    private static String myTaobaoUrl;
    private static String shopUrl;
    private static String publicMsgDetailUrl;
    private static String wxAddrBookDomain;
    private static String taobaoLoginDomain;
    private static String logisticsDomain;
    private static String syncUrl;
    /**
     * Picked per environment by setAppDomain alongside the URLs and exposed only through
     * getAppKey.
     */
    private static String appKey;
    private static String gameUrl;

    /**
     * Read only by the asyncRedirectChildAccount overloads; setAppDomain assigns it directly, with
     * no setter.
     */
    private static String realCidBaseUrl;
    /**
     * Used only by uploadChunkFile as the target of sliced file uploads.
     */
    private static String chunkUploadUrl;

    /**
     * volatile because setCommuType and getCommuType can be called from different threads; it
     * starts at commu_null and this class never changes it on its own.
     */
    private volatile MessageConstants.CommuType commuType = MessageConstants.CommuType.commu_null;
    /**
     * Taken from PriorityTaskExecutor.getInstance and set to null by shutdownExecutor. Only
     * asyncGetRequest checks it for null and fetches it again.
     */
    private TaskExecutor executor;


    /**
     * Private so that getInstance is the only way to build the client; the executor is fetched
     * here so it is ready before any request method runs.
     */
    private WxApiClient() {
        initExecutor();
    }

    /**
     * Falls back to a fixed default string when init has not run yet or built nothing, so callers
     * never get null or an empty value.
     */
    public static String getUserAgent() {
        return (!TextUtils.isEmpty(userAgent) ? userAgent : "wangxin_default");
    }

    /**
     * Decorates the caller's user-agent with the device model, brand, Android release and SDK
     * level in brackets, separated by semicolons. A null or empty argument gives a fixed string
     * with no device data.
     */
    private static void buildUserAgent(String requestUserAgent) {
        if (!TextUtils.isEmpty(requestUserAgent)) {
            String phoneModel = Build.MODEL;
            String phoneManufacturer = Build.BRAND;
            String androidVersion = Build.VERSION.RELEASE;
            int androidSdkInt = Build.VERSION.SDK_INT;

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(requestUserAgent);
            stringBuilder.append("(");
            // Example: a request agent "App/1.0" on a device with model "M1", brand "B1", release
            // "12" and SDK level 31 yields "App/1.0(M1;B1;android;12;31)".
            stringBuilder.append(phoneModel + ";").append(phoneManufacturer + ";").append("android;")
                    .append(androidVersion + ";").append(androidSdkInt).append(")");

            userAgent = stringBuilder.toString();
        } else {
            userAgent = "wangxin(wangxin;android;0)";
        }

    }

    /**
     * Order matters: the static app id is set first, then the user agent is built, then the
     * endpoints are chosen, and last HttpTask receives the freshly built agent. The byte parameter
     * named appId shadows the static field, so it goes only to HttpTask.
     */
    public static void init(String ua, byte appId, MessageConstants.AppDomain appDomain, int whXAppId) {
        // Must be qualified with the class name, because the byte parameter appId hides the static
        // int field here.
        WxApiClient.appId = whXAppId;
        buildUserAgent(ua);
        setAppDomain(appDomain);
        // Reads the static userAgent, which buildUserAgent set two lines earlier, so this call has
        // to stay after it.
        HttpTask.prepareHttpRequest(userAgent, appId);
    }

    /**
     * 根据环境设置各服务地址
     */
    public static void setAppDomain(MessageConstants.AppDomain appDomainFlag) {
        // Each branch overwrites every endpoint field, the app key and realCidBaseUrl at once.
        // online and onlineReallot share one branch, as do daily and dailyReallot. Any other flag,
        // including null, matches no branch and leaves the fields as they were, which is null on a
        // first call. Since the method is public and the fields are static, calling it again
        // switches the endpoints for every later request of every instance.
        Logger3.d(tag, "appDomainFlag=" + appDomainFlag);

        // The online set; the pre branch below reuses several of its hosts, such as the cloud,
        // target-version, sync and chunk-upload URLs.
        if (appDomainFlag == MessageConstants.AppDomain.online ||
                appDomainFlag == MessageConstants.AppDomain.onlineReallot) {
            setImageDomain("http://interface.im.mall.example/");
            setPluginImDomain("http://plugin.im.chat-plugin.example/");
            setWxopsDomain("http://wxops.mall.example/");
            setWxapiDomain("http://wxapi.mall.example/");
            setTribeMediaDomain("http://ftsproxy.messenger.mall.example/");
            setCloudBaseUrl("http://imcloud.mall-cloud.example/");
            setTargetVersionUrl("http://op.messenger.mall.example/");
            setMtopUrl("http://api.m.mall.example/rest/api3.do");
            setUserStatusUrl("http://amos.cdn.example/");
            setMyTaobaoUrl("http://my.m.mall.example/myAccount.htm?");
            setShopUrl("http://shop.m.mall.example/shop/shop_index.htm?shop_nick=");
            // The address-book, config, item-search and message-detail URLs are assigned directly
            // because they have getters but no setters.
            wxAddrBookDomain = "http://addrbook.messenger.mall.example/";
            wxConfigUrl = "http://download.files-cdn.example/wxfiles/wxconfig.json";
            publicItemSearchUrl = "http://s.m.mall.example/search.htm?";
            publicMsgDetailUrl = "http://h5.m.mall.example/we/index.htm?";
            setTaobaoLoginDomain("http://login.m.mall.example/");
            setSyncUrl("http://s1.messenger.mall.example/sync?");
            setAppKey("APP_KEY_PLACEHOLDER");
            setChunkUploadUrl("http://slice.messenger.mall.example/ul");
            setLogisticsDomain("http://logistics.messenger.mall.example/batchOrderStatus.json");
            setGameUrl("http://h5.m.mall.example/wx/tjb.html");

            // The base for the getRealCid.aw requests built in asyncRedirectChildAccount; the path
            // and query are appended to it there.
            realCidBaseUrl = "http://amos.cdn.example/";


        } else if (appDomainFlag == MessageConstants.AppDomain.daily ||
                appDomainFlag == MessageConstants.AppDomain.dailyReallot) {
            // The daily set, shared by daily and dailyReallot; several entries point straight at
            // numeric hosts instead of names.
            setImageDomain("http://interface.im.daily.mall-dev.example/");
            setPluginImDomain("http://10.235.144.205/");
            setWxopsDomain("http://wxops.daily.mall-dev.example/");
            setWxapiDomain("http://wxapi.daily.mall-dev.example/");
            setTribeMediaDomain("http://ftsproxy.messenger.daily.mall-dev.example/");
            setCloudBaseUrl("http://imcloud.daily.mall-dev.example:8080/");
            setTargetVersionUrl("http://10.125.200.77/");
            setMtopUrl("http://api.waptest.mall.example/rest/api3.do");
            setUserStatusUrl("http://amos.cdn.daily.mall-dev.example/");
            setMyTaobaoUrl("http://my.waptest.mall.example/myAccount.htm?");
            setShopUrl("http://shop.waptest.mall.example/shop/shop_index.htm?shop_nick=");
            wxAddrBookDomain = "http://wxaddrbook.daily.mall-dev.example/";
            wxConfigUrl = "http://10.232.129.217/wxconfig.json";
            publicItemSearchUrl = "http://s.waptest.mall.example/search.htm?";
            publicMsgDetailUrl = "http://h5.waptest.mall.example/we/index.htm?";
            setTaobaoLoginDomain("http://login.waptest.mall.example/");
            setSyncUrl("http://10.232.65.57/sync?");
            setAppKey("DAILY_APP_KEY_PLACEHOLDER");
            setChunkUploadUrl("http://10.235.175.39/ul");
            setLogisticsDomain("http://10.125.195.73/batchOrderStatus.json");
            setGameUrl("http://wapp.waptest.mall.example/wx/tjb.html");

            realCidBaseUrl = "http://10.125.4.177/";

        } else if (appDomainFlag == MessageConstants.AppDomain.pre) {
            // The pre set mixes its own hosts for the image, wxops, wxapi, login and logistics
            // services with the online hosts for the rest.
            setImageDomain("http://interface.im.pre.mall.example/");
            setPluginImDomain("http://203.0.113.11/");
            setWxopsDomain("http://pre.wxops.mall.example/");
            setWxapiDomain("http://pre.wxapi.mall.example/");
            setTribeMediaDomain("http://ftsproxy.messenger.mall.example/");
            setCloudBaseUrl("http://imcloud.mall-cloud.example/");
            setTargetVersionUrl("http://op.messenger.mall.example/");
            setMtopUrl("http://api.wapa.mall.example/rest/api3.do");
            setUserStatusUrl("http://amos.cdn.example/");
            setMyTaobaoUrl("http://my.wapa.mall.example/myAccount.htm?");
            setShopUrl("http://shop.wapa.mall.example/shop/shop_index.htm?shop_nick=");
            wxAddrBookDomain = "http://203.0.113.12/";
            wxConfigUrl = "http://download.files-cdn.example/wxfiles/wxconfig.json";
            publicItemSearchUrl = "http://s.wapa.mall.example/search.htm?";
            publicMsgDetailUrl = "http://h5.wapa.mall.example/we/index.htm?";
            setTaobaoLoginDomain("http://login.wapa.mall.example/");
            setSyncUrl("http://s1.messenger.mall.example/sync?");
            setAppKey("APP_KEY_PLACEHOLDER");
            setChunkUploadUrl("http://slice.messenger.mall.example/ul");
            setLogisticsDomain("http://logistics.pre.messenger.mall.example/batchOrderStatus.json");
            setGameUrl("http://wapp.wapa.mall.example/wx/tjb.html");

            realCidBaseUrl = "http://203.0.113.13/";

        } else if (appDomainFlag == MessageConstants.AppDomain.test) {
            // The test set shares most page URLs and the app key with the daily set but uses its
            // own hosts and ports for the image, plugin, wxops, wxapi and sync services.
            setImageDomain("http://10.125.8.14:8080/");
            setPluginImDomain("http://10.125.8.134:8080/");
            setWxopsDomain("http://10.125.200.79:8080/");
            setWxapiDomain("http://10.125.4.68:8080/");
            setTribeMediaDomain("http://ftsproxy.messenger.daily.mall-dev.example/");
            setCloudBaseUrl("http://imcloud.daily.mall-dev.example:8080/");
            setTargetVersionUrl("http://10.125.200.77/");
            setMtopUrl("http://api.waptest.mall.example/rest/api3.do");
            setUserStatusUrl("http://amos.cdn.daily.mall-dev.example/");
            setMyTaobaoUrl("http://my.waptest.mall.example/myAccount.htm?");
            setShopUrl("http://shop.waptest.mall.example/shop/shop_index.htm?shop_nick=");
            wxAddrBookDomain = "http://wxaddrbook.daily.mall-dev.example/";
            wxConfigUrl = "http://10.232.129.217/wxconfig.json";
            publicItemSearchUrl = "http://s.waptest.mall.example/search.htm?";
            publicMsgDetailUrl = "http://h5.waptest.mall.example/we/index.htm?";
            setTaobaoLoginDomain("http://login.waptest.mall.example/");
            setSyncUrl("http://10.125.4.68/sync?");
            setAppKey("DAILY_APP_KEY_PLACEHOLDER");
            setChunkUploadUrl("http://10.235.175.39/ul");
            setLogisticsDomain("http://10.125.195.73/batchOrderStatus.json");
            setGameUrl("http://wapp.waptest.mall.example/wx/tjb.html");

            realCidBaseUrl = "http://10.125.4.177/";

        }
    }


    /**
     * Uses the process-wide PriorityTaskExecutor rather than creating a pool, so every request
     * method of this client submits to that one executor.
     */
    private void initExecutor() {
        this.executor = PriorityTaskExecutor.getInstance();
    }

    /**
     * The first null check skips locking once the client exists; the second one, inside the lock,
     * stops two threads that both saw null from building two clients.
     */
    public static WxApiClient getInstance() {
        if (instance == null) {
            synchronized (WxApiClient.class) {
                if (instance == null) {
                    instance = new WxApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Shuts the executor down before dropping the reference, so tasks are no longer taken through
     * this client. The next getInstance call builds a new client, whose constructor fetches the
     * executor again through initExecutor.
     */
    public static void recycle() {
        if (instance != null) {
            instance.shutdownExecutor();
        }
        instance = null;
    }

    /**
     * 上传文件，分为普通上传文件和公开上传文件两种。包括音频，图片等消息上传。
     *
     * @param egoAccount  本账号
     * @param receiverUId 接收方UID
     * @param msg         消息实例
     * @param isOpen      是否公开
     * @param callback    异步回调
     */
    public void uploadFile(AccountState egoAccount, String receiverUId,
                           MessageContent msg, boolean isOpen,
                           ResultCallback2 callback) {
        // Null account, empty account ID, empty receiver, null message and empty message content
        // are rejected in that order before any parameter is built.
        if (egoAccount == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            Logger3.w(tag + ".api", "egoAccount object is null.");
            return;
        }

        if (TextUtils.isEmpty(egoAccount.getID())) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount.getID() is empty.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount.getID() is empty.");
            }
            Logger3.w(tag + ".api", "egoAccount.getID() is empty.");
            return;
        }

        if (TextUtils.isEmpty(receiverUId)) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("receiveId is empty.");
            }
            if (callback != null) {
                callback.onError(6, "receiveId is empty.");
            }
            Logger3.w(tag + ".api", "receiveId is empty.");
            return;
        }
        if (msg == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("message is null");
            }
            if (callback != null) {
                callback.onError(6, "message is null");
            }
            Logger3.w(tag + ".api", "message is null");
            return;
        }
        if (TextUtils.isEmpty(msg.getContent())) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("message content is empty");
            }
            if (callback != null) {
                callback.onError(6, "message content is empty");
            }
            Logger3.w(tag + ".api", "message content is empty");
            return;
        }

        // Form fields; the file part travels separately in fileParam so the HTTP task can send it
        // apart from these values.
        Map<String, String> params = new HashMap<String, String>();

        try {
            // The sender's ego id and the receiver id are sent as Base64 of their UTF-8 bytes,
            // with newlines removed so each value is one line. The check above tests getID, but
            // the value sent comes from getEgoId.
            params.put("uid", new String(Base64Codec.encode(
                    egoAccount.getEgoId().getBytes("UTF-8"), 0))
                    .replace("\n", ""));

            params.put("receiver_id", new String(Base64Codec.encode(
                    receiverUId.getBytes("UTF-8"), 0))
                    .replace("\n", ""));

        } catch (UnsupportedEncodingException e) {
            Logger3.w(tag, e);
            e.printStackTrace();
        }
        params.put("wx_web_token", egoAccount.getWebTokenNew());

        // isOpen only changes this field ("1" open, "0" otherwise); the URL below is the same
        // either way.
        if (isOpen) {
            params.put("msgType", "1");
        } else {
            params.put("msgType", "0");
        }


        // Subtype 1 must be an ImageMessage and subtype 2 an AudioContent, or the cast throws
        // ClassCastException. Other subtypes add no media fields, only type and message_id below.
        if (msg.getSubType() == 1) {
            ImageMessage imageMsg = (ImageMessage) msg;
            params.put("mediaSize", String.valueOf(imageMsg.getFileSize()));
            params.put("width", imageMsg.getWidth() + "");
            params.put("height", imageMsg.getHeight() + "");
            // Unlike the checks at the top, this throws in every build, and the callback is not
            // called.
            if (TextUtils.isEmpty(imageMsg.getMimeType())) {
                throw new IllegalArgumentException("图片消息上传mimeType不能为空， IImageMsg#getMimeType()");
            }
            params.put("mimetype", imageMsg.getMimeType());
        } else if (msg.getSubType() == 2) {
            AudioContent audioMessage = (AudioContent) msg;
            params.put("mediaSize", String.valueOf(audioMessage.getFileSize()));
            params.put("duration", String.valueOf(audioMessage.getPlayTime()));
            // Same rule as for images: an empty audio mime type throws in every build before
            // anything is queued.
            if (TextUtils.isEmpty(audioMessage.getMimeType())) {
                throw new IllegalArgumentException("语音消息上传mimeType不能为空， IAudioMsg#getMimeType()");
            }
            params.put("mimetype", audioMessage.getMimeType());
        }
        // Sent for every subtype, so the receiving side always gets the numeric subtype and the
        // message id.
        params.put("type", String.valueOf(msg.getSubType()));
        params.put("message_id", String.valueOf(msg.getMsgId()));

        Map<String, String> fileParam = new HashMap<String, String>();
        // The message content is the value handed over as the file part under file_data.
        fileParam.put("file_data", msg.getContent());

        String url;

        // Every upload from this method, open or private, image or audio, goes to this one path on
        // imageDomain.
        url = imageDomain + "mobileimweb/fileupload/uploadPriFile/cnhhupan";

        // The caller's callback is wrapped for every subtype, and the wrapper goes into a
        // TokenPostRequest that also holds the account, URL and both maps.
        ImageMessageCallback callbackWrapper = new ImageMessageCallback(callback);
        TokenPostRequest request = new TokenPostRequest(egoAccount, url, params, fileParam, callbackWrapper);
        // The request object itself is passed as the callback, so the HTTP task reports to the
        // TokenPostRequest, which holds the wrapper that finally reaches the caller.
        asyncPostRequest(url, params, fileParam, request);
        Logger3.i(tag + ".api", "uploadFile");
    }

    /**
     * 下载文件
     */
    public byte[] downloadFile(AccountState egoAccount, String url, ResultCallback2 callback) {

        // Runs entirely on the calling thread; an empty URL returns null after reporting code 6
        // instead of starting a request.
        if (TextUtils.isEmpty(url)) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("url is empty");
            }
            if (callback != null) {
                callback.onError(6, "url is empty");
            }
            return null;
        }

        if (url.lastIndexOf("?") <= 0) {
            url += "?";
        }

        // A LinkedHashMap keeps wx_web_token ahead of uid for whatever iterates the map later.
        Map<String, String> params = new LinkedHashMap<String, String>();
        // With a null account or a null ID the map stays empty and the download goes out without
        // uid or token.
        if (egoAccount != null && egoAccount.getID() != null) {
            String uid = null;
            try {
                uid = new String(Base64Codec.encode(
                        egoAccount.getEgoId().getBytes("UTF-8"), 0));
                params.put("wx_web_token", egoAccount.getWebTokenNew());
                params.put("uid", uid);

            } catch (UnsupportedEncodingException e) {
                Logger3.w(tag, e);
                e.printStackTrace();
                // On an encoding failure the method returns null without calling the callback.
                return null;
            }

        }

        Logger3.i(tag, "downloadFile");

        TokenGetRequest downloadTask = new TokenGetRequest(egoAccount, url, params, callback);
        // Blocks until TokenGetRequest finishes and returns its bytes directly; the callback is
        // also handed to the request.
        byte[] result = downloadTask.execute();

        return result;
    }

    /**
     * 批量获取联系人资料
     *
     * @param accountEgo 自己的账号信息
     * @param uIdList    联系人用户Id列表
     * @param callback   异步网络请求回调
     */
    public void asyncGetContactProfileList(final AccountState accountEgo, List<String> uIdList, ResultCallback2 callback) {

        // Only the account is checked; a null uIdList makes the for-each below throw
        // NullPointerException.
        if (accountEgo == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }

        String url = wxapiDomain + "api/profile/getUserList.json?";

        StringBuilder strBuilder = new StringBuilder();
        // Joins the ids with a trailing comma: ["a", "b"] gives "a,b,". The ids are inserted as
        // they are, without encoding.
        for (String uid : uIdList) {
            strBuilder.append(uid).append(",");
        }
        String uidListStr = strBuilder.toString();
        // An empty list gives an empty string, so no request is sent and the callback is never
        // called, while the log line below is still written.
        if (uidListStr.length() > 0) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("uids", uidListStr);
            params.put("userId", accountEgo.getEgoId());
            params.put("wx_web_token", accountEgo.getWebTokenNew());

            // Debug builds only log an error above 20 ids; the request is still sent with all of
            // them.
            if (IMChannel.DEBUG) {
                if (uIdList.size() > 20) {
                    Logger3.e(tag, "严重问题：一次取的用户太多");
                }
            }

            // ContactListCallback wraps the caller's callback and goes inside the request, which
            // is then queued as the callback of the HTTP task.
            ContactListCallback requestCallBack = new ContactListCallback(callback);
            TokenPostRequest request = new TokenPostRequest(accountEgo, url, params, requestCallBack);
            asyncPostRequest(url, params, request);
        }

        Logger3.i(tag + ".api", "asyncGetContactProfileList");

    }

    /**
     * 通过异步网络请求单个请求联系人的信息
     *
     * @param accountEgo    自己的账号信息
     * @param contactUserId 联系人用户Id
     * @param callback      异步网络请求回调
     */
    public void asyncContactProfile(final AccountState accountEgo, final String contactUserId, ResultCallback2 callback) {

        // Only the account is checked; a null or empty contactUserId is sent as the uid value
        // unchanged.
        if (accountEgo == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", contactUserId);
        params.put("userId", accountEgo.getEgoId());
        params.put("wx_web_token", accountEgo.getWebTokenNew());

        // Posts to the profile getUserInfo endpoint of the wxapi domain; the trailing "?" is part
        // of the string.
        String url = wxapiDomain + "api/profile/getUserInfo.json?";

        ProfileContactCallback requestCallBack = new ProfileContactCallback(callback);
        TokenPostRequest request = new TokenPostRequest(accountEgo, url, params,
                requestCallBack);
        asyncPostRequest(url, params, request);

        Logger3.i(tag + ".api", "asyncContactProfile");
    }

    /**
     * 获取用户的资料
     */
    public void asyncUserProfile(final AccountState accountEgo, final String uId, ResultCallback2 callback) {

        // Same account check as the other profile calls; uId is not validated.
        if (accountEgo == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uId);
        params.put("userId", accountEgo.getEgoId());
        params.put("wx_web_token", accountEgo.getWebTokenNew());

        // The same getUser.json endpoint that asyncGetAccountProfile uses; here uid carries the
        // target user.
        String url = wxapiDomain + "api/user/getUser.json";

        // UserProfileCallback wraps the caller's callback before it goes into the
        // TokenPostRequest.
        UserProfileCallback requestCallBack = new UserProfileCallback(callback);
        TokenPostRequest request = new TokenPostRequest(accountEgo, url, params,
                requestCallBack);
        asyncPostRequest(url, params, request);

        Logger3.i(tag + ".api", "asyncContactProfile");
    }


    /**
     * 获取自己的个人信息
     *
     * @param accountEgo 自己的账号信息
     * @param callback   异步网络请求回调
     */
    public void asyncGetAccountProfile(final AccountState accountEgo, ResultCallback2 callback) {

        // Only the account is checked before the request is built.
        if (accountEgo == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // uid is sent as an empty string while userId carries the caller's own ego id; this is how
        // the call differs from asyncUserProfile on the same endpoint.
        params.put("uid", "");
        params.put("userId", accountEgo.getEgoId());
        params.put("wx_web_token", accountEgo.getWebTokenNew());

        String url = wxapiDomain + "api/user/getUser.json";
        // Unlike the other wrappers here, this one also receives the account object along with the
        // caller's callback.
        AccountProfileCallback requestCallBack = new AccountProfileCallback(callback, accountEgo);
        TokenPostRequest request = new TokenPostRequest(accountEgo, url, params, requestCallBack);
        asyncPostRequest(url, params, request);

        Logger3.i(tag + ".api", "asyncGetAccountProfile");
    }


    /**
     * 异步请求联系人列表在线信息
     */
    public void asyncContactOnlineInfo(final AccountState accountEgo, final List<String> contactsIdList, final ResultCallback2 callback) {

        // Account null and account ID null are checked; an empty ID passes this method, unlike
        // uploadFile.
        if (accountEgo == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }
        if (accountEgo.getID() == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount.getID() is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount.getID() is null.");
            }
            return;
        }
        try {
            // No URL or parameter map is built here: OnlineStatusTask gets only the id list and
            // the callback, not the account, and is run on the shared executor.
            executor.execute(new OnlineStatusTask(contactsIdList, callback));
        } catch (RejectedExecutionException e) {
            Logger3.w(tag, e);
            if (callback != null) {
                callback.onError(13, "");
            }
            Logger3.i(tag + ".api", "asyncContactOnlineInfo");
        }
    }

    /**
     * 上传头像
     *
     * @param accountEgo egoAccount
     * @param head_url   头像文件
     * @param callback   callback
     */
    public void setProfileAvatar(AccountState accountEgo,
                                 String head_url,
                                 ResultCallback2 callback) {

        // Only the account is checked; head_url is not validated.
        if (accountEgo == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }

        String url = wxapiDomain + "api/profile/uploadAvatar.json?";

        // The sender's ego id is sent unencoded as userId, unlike the Base64 uid in uploadFile.
        String uid = accountEgo.getEgoId();

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", uid);
        params.put("wx_web_token", accountEgo.getWebTokenNew());


        Map<String, String> fileParam = new HashMap<String, String>();
        // head_url is sent as the file part named "image", so it is the file's source here rather
        // than a remote link.
        fileParam.put("image", head_url);

        // UrlCallback wraps the caller's callback, and the request carries the file map as well as
        // the form fields.
        UrlCallback requestCallBack = new UrlCallback(callback);
        TokenPostRequest request = new TokenPostRequest(accountEgo, url, params,
                fileParam, requestCallBack);
        asyncPostRequest(url, params, fileParam, request);
        Logger3.i(tag + ".api", "setProfileAvatar");
    }

    /**
     * 设置昵称
     *
     * @param accountEgo EgoAccount
     * @param nick       昵称
     * @param callback   callback
     */
    public void setProfileNickName(AccountState accountEgo, String nick,
                                   ResultCallback2 callback) {

        // Same account check as the other setters; the actual posting, including userId and token,
        // is left to updateProfile.
        if (accountEgo == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // Only the new name goes in here; a null nick is stored as a null value, which HashMap
        // allows.
        params.put("name", nick);

        updateProfile(accountEgo, params, callback);

        Logger3.i(tag + ".api", "setProfileNickName");
    }

    /**
     * 设置签名，设置为空为清除
     *
     * @param accountEgo EgoAccount
     * @param signatures 签名信息
     * @param callback   异步网络请求回调
     */
    public void setSignatures(AccountState accountEgo, String signatures,
                              ResultCallback2 callback) {
        if (accountEgo == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // A null or empty signature sends clear_signature=1 instead of a signature field, which is
        // how the signature is cleared.
        if (TextUtils.isEmpty(signatures)) {
            params.put("clear_signature", "1");
        } else {
            params.put("signature", signatures);
        }

        updateProfile(accountEgo, params, callback);

        Logger3.i(tag + ".api", "setSignatures");
    }

    /**
     * 设置性别
     *
     * @param accountEgo EgoAccount
     * @param gender     性别值： 0:女 1:男 其他:保密
     * @param callback   异步网络请求回调
     */
    public void setGender(AccountState accountEgo, int gender, ResultCallback2 callback) {
        if (accountEgo == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Maps 1 to the male text and 0 to the female text; any other value, such as 2 or -1,
        // sends the private option, matching the javadoc.
        if (gender == 1) {
            params.put("gender", "男");
        } else if (gender == 0) {
            params.put("gender", "女");
        } else {
            params.put("gender", "保密");
        }

        updateProfile(accountEgo, params, callback);

        Logger3.i(tag + ".api", "setGender");
    }

    /**
     * 设置地址信息
     *
     * @param accountEgo EgoAccount
     * @param country    国家
     * @param province   省份
     * @param city       城市
     * @param district   地区
     * @param callback   异步网络请求回调
     */
    public void setAddress(AccountState accountEgo, String country, String province, String city,
                           String district, ResultCallback2 callback) {
        if (accountEgo == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }
        Map<String, String> params = new HashMap<String, String>();

        // Each empty or null part is left out, so only the given parts are sent; with all four
        // empty, only userId and wx_web_token go out.
        if (!TextUtils.isEmpty(country)) {
            params.put("country", country);
        }
        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(district)) {
            params.put("district", district);
        }

        updateProfile(accountEgo, params, callback);

        Logger3.i(tag + ".api", "setAddress");
    }

    /**
     * 设置个人中心背景
     *
     * @param accountEgo EgoAccount
     * @param bgImage    背景url
     * @param callback   异步网络请求回调
     */
    public void setProfileCardBackground(AccountState accountEgo,
                                         String bgImage, ResultCallback2 callback) {
        if (accountEgo == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // bgImage is sent as a plain field, unlike the avatar, which goes as a file part.
        params.put("bg_image", bgImage);

        updateProfile(accountEgo, params, callback);

        Logger3.i(tag + ".api", "setProfileCardBackground");
    }

    /**
     * 它是用来设置联系人验证开关的。
     *
     * @param accountEgo EgoAccount
     * @param openVerify 验证开关：true： 验证开关开， false：验证开关关。
     * @param callback   异步网络请求回调
     */
    public void setContactVerify(AccountState accountEgo,
                                 boolean openVerify, ResultCallback2 callback) {

        if (accountEgo == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // true sends "1" and false sends "0".
        params.put("verify_flag", (openVerify) ? "1" : "0");

        updateProfile(accountEgo, params, callback);

        Logger3.i(tag + ".api", "setContactVerify");
    }

    /**
     * Shared by the six profile setters above. It repeats the account check, although each caller
     * has already made it.
     */
    private void updateProfile(AccountState accountEgo,
                               Map<String, String> params, ResultCallback2 callback) {

        if (accountEgo == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }

        String url = wxapiDomain
                + "api/profile/updateProfile.json?";

        // Adds userId and wx_web_token to the caller's map, so a field of the same name set by a
        // setter would be overwritten.
        String uid = accountEgo.getEgoId();
        params.put("userId", uid);
        params.put("wx_web_token", accountEgo.getWebTokenNew());
        // The caller's callback goes into the request unwrapped, unlike the other calls in this
        // class that wrap theirs first.
        TokenPostRequest request = new TokenPostRequest(accountEgo, url, params, callback);
        asyncPostRequest(url, params, request);
    }

    /**
     * 获取最近联系人列表
     *
     * @param egoAccount        我的账户
     * @param targetVersion     目标版本
     * @param isPartialLoading  是否分页
     * @param latestContactTime 最近联系人时间戳
     * @param callback          结果回调
     */
    public void getLatestContacts(AccountState egoAccount,
                                  int targetVersion,
                                  boolean isPartialLoading,
                                  long latestContactTime,
                                  ResultCallback2 callback) {
        // Defaults to a one-element type list and passes everything else through to the full
        // overload.
        getLatestContacts(egoAccount, targetVersion, isPartialLoading,
                latestContactTime, new String[]{"cntaobao"}, callback);
    }

    /**
     * 获取最近联系人列表
     *
     * @param egoAccount        我的账户
     * @param targetVersion     目标版本
     * @param isPartialLoading  是否分页
     * @param latestContactTime 最近联系人时间戳
     * @param callback          结果回调
     */
    public void getLatestContacts(AccountState egoAccount,
                                  int targetVersion,
                                  boolean isPartialLoading,
                                  long latestContactTime,
                                  String[] typeDefList,
                                  ResultCallback2 callback) {
        // Both failures also send a tracking event with the static appId and a fixed event id
        // before calling back; the event is only sent when a callback is given.
        if (egoAccount == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                TbsEventReporter.commitTBSEvent(appId, 24215, "最近联系人", "ERROR_INVALID_PARAMS");
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }
        if (TextUtils.isEmpty(egoAccount.getID())) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount.getID() is empty");
            }
            if (callback != null) {
                TbsEventReporter.commitTBSEvent(appId, 24215, "最近联系人", "ERROR_INVALID_PARAMS2");
                callback.onError(6, "egoAccount.getID() is empty");
            }
            return;
        }

        // RecentContactRequest is built and sent in one step and receives the static int appId
        // from init, not the byte id given to HttpTask.
        new RecentContactRequest(egoAccount, targetVersion, isPartialLoading,
                latestContactTime, appId, typeDefList, callback).request();

        Logger3.i(tag + ".api", "getLatestContacts");

    }

    /**
     * 获取最近联系人的消息
     *
     * @param egoAccount  我的账户
     * @param tribeIdList 会话Id列表
     * @param callback    结果回调
     */
    public void getLatestContactMsgs(AccountState egoAccount,
                                     List<String> tribeIdList,
                                     boolean includeLatestContent,
                                     ResultCallback2 callback) {
        // Uses the same one-element default type list as getLatestContacts.
        getLatestContactMsgs(egoAccount, tribeIdList, includeLatestContent,
                new String[]{"cntaobao"}, callback);
    }

    /**
     * 获取最近联系人的消息
     *
     * @param egoAccount  我的账户
     * @param tribeIdList 会话Id列表
     * @param callback    结果回调
     */
    public void getLatestContactMsgs(AccountState egoAccount,
                                     List<String> tribeIdList,
                                     boolean includeLatestContent,
                                     String[] typeDefList,
                                     ResultCallback2 callback) {
        // Same two checks as getLatestContacts, but without tracking events.
        if (egoAccount == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }
        if (TextUtils.isEmpty(egoAccount.getID())) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount.getID() is empty");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount.getID() is empty");
            }
            return;
        }
        // Note the argument order: type list before the includeLatestContent flag, then the static
        // appId and the callback.
        new ChatLogRequest(egoAccount, tribeIdList, typeDefList,
                includeLatestContent, appId, callback).request();

        Logger3.i(tag + ".api", "getLatestContactMsgs");
    }

    /**
     * 删除最近联系人
     *
     * @param egoAccount 我的账户
     * @param uIdList    UId列表
     * @param callback   结果回调
     */
    public void delLatestContact(AccountState egoAccount,
                                 List<String> uIdList,
                                 ResultCallback2 callback) {
        // Null account and empty account ID are rejected; uIdList is passed on without checks.
        if (egoAccount == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }
        if (TextUtils.isEmpty(egoAccount.getID())) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount.getID() is empty");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount.getID() is empty");
            }
            return;
        }

        // The request is built with the static appId and sent at once through its own request
        // method.
        DelRecentContactRequest task = new DelRecentContactRequest(egoAccount, uIdList, appId, callback);
        task.request();

        Logger3.i(tag + ".api", "delLatestContact");
    }

    /**
     * @param egoAccount 我的账户
     * @param w5times    各个时间戳列表
     * @param count      子会话分页大小
     * @param callback   结果回调
     */
    public void syncBatchP2PMessages(AccountState egoAccount,
                                     Map<String, Long> w5times,
                                     int count,
                                     ResultCallback2 callback) {
        // Same two account checks; w5times and count are passed on unchecked.
        if (egoAccount == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount object is null.");
            }
            return;
        }
        if (TextUtils.isEmpty(egoAccount.getID())) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount.getID() is empty");
            }
            if (callback != null) {
                callback.onError(6, "egoAccount.getID() is empty");
            }
            return;
        }

        // Note the argument order: appId comes before count here.
        ChatLogBatchRequest task = new ChatLogBatchRequest(egoAccount, w5times, appId, count, callback);
        task.request();

        Logger3.i(tag + ".api", "syncBatchP2PMessages");
    }


    /**
     * 设置是否接收PC在线时的消息推送
     *
     * @param accountEgo             EgoAccount
     * @param receiveMsgWhenOnLinePc 是否接收
     * @param callback               回调callback
     */
    public void setNotifyMsgWhenPCOnline(AccountState accountEgo, boolean receiveMsgWhenOnLinePc, ResultCallback2 callback) {
        // This method has no account check; a null accountEgo throws NullPointerException at
        // getEgoId below.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getWxapiDomain()).append("api/wxuser/updateSetting.json?");
        String url = urlBuilder.toString();

        String userId = accountEgo.getEgoId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("wx_web_token", accountEgo.getWebTokenNew());
        params.put("settingKey", "receiveWwPcOL");
        // true sends "1" and false sends "0" under the fixed setting key.
        params.put("settingValue", String.valueOf(receiveMsgWhenOnLinePc ? 1 : 0));

        // NotifyMsgCallback also receives this client, the account and the requested value along
        // with the caller's callback.
        NotifyMsgCallback requestCallBack = new NotifyMsgCallback(this, accountEgo, receiveMsgWhenOnLinePc, callback);
        TokenPostRequest request = new TokenPostRequest(accountEgo, url, params,
                requestCallBack);
        // Submitted through getInstance, which is this same object unless recycle ran in between.
        getInstance().asyncPostRequest(url, params, request);
    }

    @Deprecated
    public void asyncRedirectChildAccount(String yid, ResultCallback2 callback) {

        // Does nothing at all when yid is empty or callback is null; neither case is reported.
        if (!TextUtils.isEmpty(yid) && callback != null) {
            ShortIdCallback requestCallback = new ShortIdCallback(callback);
            StringBuilder requestUrl = new StringBuilder();
            try {
                // The id is converted through AccountUtils before it is encoded, and the sender id
                // in the query is fixed.
                yid = AccountUtils.hupanIdToTbId(yid);
                requestUrl.append(realCidBaseUrl)
                        .append("getRealCid.aw?")
                        .append("charset=utf-8&fromId=cntaobaoanonymous")
                        .append("&toId=")
                        .append(URLEncoder.encode(yid, "UTF-8"));
                asyncGetRequest(requestUrl.toString(), requestCallback);
            } catch (Exception e) {
                callback.onError(6, "userId URLEncoder失败");
            }
        }
    }

    /**
     * Convenience form with no file part.
     */
    public TaskHandle asyncPostRequest(String url, Map<String, String> params, ResultCallback2 callback) {
        return asyncPostRequest(url, params, null, callback);
    }

    /**
     * Convenience form that uses HIGH priority.
     */
    public TaskHandle asyncPostRequest(String url, Map<String, String> params,
                                          Map<String, String> fileParams,
                                          ResultCallback2 callback) {
        return asyncPostRequest(url, params, fileParams, callback, TaskPriority.HIGH);
    }

    /**
     * Every async POST in this class ends here. The return value is null when the executor rejects
     * the task, so callers that use the handle must expect null.
     */
    public TaskHandle asyncPostRequest(String url, Map<String, String> params,
                                          Map<String, String> fileParams,
                                          ResultCallback2 callback,
                                          TaskPriority priority) {
        TaskHandle future = null;
        try {
            // HttpRequestTask carries the form fields, optional file fields, the callback and the
            // URL; the executor orders it by the given priority.
            future = executor.submit(new HttpRequestTask(params, fileParams, callback, url), priority);
        } catch (RejectedExecutionException e) {
            Logger3.w(tag, "asyncPostRequest", e);
            if (callback != null) {
                callback.onError(13, "");
            }
            Logger3.i(tag, "asyncPostRequest");
        }

        return future;
    }


    /**
     * Private path for sliced uploads; the file's existence is checked here, not in
     * uploadChunkFile.
     */
    private void submitChunkUpload(String url,
                                   Map<String, String> params,
                                   File file,
                                   PositionStore chunkCallback,
                                   ResultCallback2 callback) {

        // A missing file is reported with code 6 to the callback passed here, which is the
        // FileUploadTask from uploadChunkFile, not the caller's callback directly.
        if (!file.exists()) {
            callback.onError(6, "file not exist, please check!");
            return;
        }
        // ChunkUploader gets the same parameter map and chunk callback; the runnable also receives
        // this client.
        ChunkUploader chunkUploadTask = new ChunkUploader(url, file, params, chunkCallback, callback);
        executor.execute(new ChunkUploadRunnable(this, chunkUploadTask));
    }

    /**
     * 分片上传文件
     *
     * @param egoAccount    自己账户信息
     * @param receiveId     接收文件的ID
     * @param message       消息体
     * @param isOpen        发送是否是公开的
     * @param chunkCallback 分片回调
     * @param callback      回调
     */
    public void uploadChunkFile(AccountState egoAccount, String receiveId,
                                MessageContent message, boolean isOpen,
                                PositionStore chunkCallback,
                                ResultCallback2 callback) {

        // These checks call the callback without a null test, so a non-null callback is required
        // here.
        if (egoAccount == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount object is null.");
            }
            callback.onError(6, "egoAccount object is null.");
            Logger3.w(tag + ".api", "egoAccount object is null.");
            return;
        }

        if (TextUtils.isEmpty(egoAccount.getID())) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("egoAccount.getID() is empty.");
            }
            callback.onError(6, "egoAccount.getID() is empty.");
            Logger3.w(tag + ".api", "egoAccount.getID() is empty.");
            return;
        }

        if (TextUtils.isEmpty(receiveId)) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("receiveId is empty.");
            }
            callback.onError(6, "receiveId is empty.");
            Logger3.w(tag + ".api", "receiveId is empty.");
            return;
        }

        if (message == null) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("message is null");
            }
            callback.onError(6, "message is null");
            Logger3.w(tag + ".api", "message is null");
            return;
        }

        if (TextUtils.isEmpty(message.getContent())) {
            if (IMChannel.DEBUG) {
                throw new IllegalArgumentException("message content is empty");
            }
            callback.onError(6, "message content is empty");
            Logger3.w(tag + ".api", "message content is empty");
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // The ego id is sent as is, not Base64 encoded as in uploadFile.
        params.put("uid", egoAccount.getEgoId());
        params.put("wx_web_token", egoAccount.getWebTokenNew());
        params.put("biztype", "WX_S");
        // The message content is used as a local file path.
        String filePath = message.getContent();
        File file = new File(filePath);

        // The args value comes from a creator chosen by message subtype and is sent as its
        // toString form.
        params.put("args", ArgsCreatorFactory.fetchArgCreator(message.getSubType())
                .createArgs(egoAccount, receiveId, message, isOpen).toString());

        String url = chunkUploadUrl;

        // Results travel from ChunkUploader to FileUploadTask, then to FileMessageParser, then to
        // the caller's callback; FileUploadTask also holds the chunk callback.
        FileMessageParser chunkCallbackWrapper = new FileMessageParser(callback);
        FileUploadTask request = new FileUploadTask(egoAccount, url, file, params,
                chunkCallback, chunkCallbackWrapper);
        submitChunkUpload(url, params, file, chunkCallback, request);

        Logger3.i(tag + ".api", "uploadChunkFile");
    }

    /**
     * Runs the task on the calling thread and delivers its result only through the callback.
     */
    public void syncPostRequest(String url, Map<String, String> params,
                                Map<String, String> fileParams,
                                ResultCallback2 callback) {
        HttpRequestTask task = new HttpRequestTask(params, fileParams, callback, url);
        task.execute();
        Logger3.d(tag, "syncPostRequest");
    }

    /**
     * Runs on the calling thread with no callback and returns the response bytes directly.
     */
    public byte[] syncPostRequest(String url, Map<String, String> params) {
        Logger3.d(tag, "syncPostRequest");
        return new HttpRequestTask(params, url).execute();
    }

    /**
     * 异步HTTP Get操作的实现
     */
    public void asyncGetRequest(String url, ResultCallback2 callback) {
        // No header parameters.
        asyncGetRequest(url, null, callback);
    }

    /**
     * 异步HTTP Get操作的实现
     *
     * @param headerParams 可以是null, Header参数
     */
    public void asyncGetRequest(String url, Map<String, String> headerParams, ResultCallback2 callback) {
        // After shutdownExecutor the executor is null. In debug builds the IllegalStateException
        // thrown here is caught by the catch below, so the callback gets code 13. Release builds
        // fetch the executor again and go on.
        try {
            if (executor == null) {
                if (IMChannel.DEBUG) {
                    throw new IllegalStateException("not call init");
                }
                initExecutor();
            }
            // Reached only if initExecutor still left no executor; this case reports code 0.
            if (executor == null) {
                if (callback != null) {
                    callback.onError(0, "");
                }
                return;
            }
            executor.execute(new GetTask(url, headerParams, callback));
        } catch (Throwable r) {
            Logger3.w(tag, "asyncGetRequest", r);
            if (callback != null) {
                callback.onError(13, "");
            }
        }
    }

    /**
     * 同步HTTP Get操作的实现
     */
    public byte[] syncGetRequest(String url, ResultCallback2 callback) {
        // Runs the GET on the calling thread and returns the bytes from requestResource.
        return new GetTask(url, callback).requestResource();
    }

    @Deprecated
    public void asyncRedirectChildAccount(final String fromId,
                                          final String toId, final ResultCallback2 callback) {
        // Nothing happens when either id is empty or the callback is null.
        if (!TextUtils.isEmpty(toId) && !TextUtils.isEmpty(fromId)
                && callback != null) {
            ShortIdCallback requestCallback = new ShortIdCallback(callback);
            StringBuilder requestUrl = new StringBuilder();
            try {
                // Both ids go through the AccountUtils prefix helper and are then URL-encoded.
                requestUrl
                        .append(realCidBaseUrl)
                        .append("getRealCid.aw?")
                        .append("charset=utf-8&fromId=")
                        .append(URLEncoder.encode(AccountUtils.addCnTaobaoPrefix(fromId), "UTF-8"))
                        .append("&toId=")
                        .append(URLEncoder.encode(AccountUtils.addCnTaobaoPrefix(toId), "UTF-8"));
                asyncGetRequest(requestUrl.toString(), requestCallback);
            } catch (Exception e) {
                callback.onError(0, "");
            }
        }
    }

    public void asyncRedirectChildAccount(final String fromId,
                                          final String toId,
                                          final String orderStatus,
                                          final String referrer,
                                          final Map<String, String> extParams,
                                          final ResultCallback2 callback) {
        // Here a null callback does not block the request; only empty ids send code 11, and only
        // when a callback is given.
        if (!TextUtils.isEmpty(toId) && !TextUtils.isEmpty(fromId)) {
            ShortIdCallback requestCallback = new ShortIdCallback(callback);
            StringBuilder requestUrl = new StringBuilder();
            try {
                // A null orderStatus makes URLEncoder.encode throw NullPointerException, which
                // lands in the catch below and reports code 0.
                requestUrl
                        .append(realCidBaseUrl)
                        .append("getRealCid.aw?")
                        .append("charset=utf-8&fromId=")
                        .append(URLEncoder.encode(AccountUtils.addCnTaobaoPrefix(fromId), "UTF-8"))
                        .append("&toId=")
                        .append(URLEncoder.encode(AccountUtils.addCnTaobaoPrefix(toId), "UTF-8"))
                        .append("&orderStatus=")
                        .append(URLEncoder.encode(orderStatus, "UTF-8"));
                // The referrer is optional and is added only when it is not null.
                if (referrer != null) {
                    requestUrl.append("&referrer=").append(URLEncoder.encode(referrer, "UTF-8"));
                }
                String url = requestUrl.toString();
                if (extParams != null) {
                    // Extra parameters come after the fixed ones; empty values among them are
                    // skipped by appendQueryParams.
                    url = appendQueryParams(url, extParams);
                }
                if (IMChannel.DEBUG) {
                    Logger3.d(tag, "asyncRedirectChildAccount url=" + url);
                }
                asyncGetRequest(url, requestCallback);
            } catch (Exception e) {
                callback.onError(0, "");
            }
        } else if (callback != null) {
            callback.onError(11, "param error");
        }
    }

    private static String appendQueryParams(final String url, Map<String, String> params) {
        StringBuilder urlBuilder = new StringBuilder(url);
        if (urlBuilder.length() > 0 && params != null) {
            if (urlBuilder.toString().indexOf("?") == -1) {
                urlBuilder.append("?");
            }
        }

        Iterator<Map.Entry<String, String>> iter = null;
        if (params != null) {
            for (iter = params.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Null and empty values are dropped rather than sent as empty fields.
                if (!TextUtils.isEmpty(value)) {
                    try {
                        urlBuilder.append("&").append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return urlBuilder.toString();
    }

    /**
     * 同步获取网络资源
     */
    public byte[] syncRequestResource(String url) {
        // Synchronous GET with no callback; returns the fetched bytes.
        return new GetTask(url).requestResource();
    }

    /**
     * 关闭executor
     */
    private void shutdownExecutor() {
        // Nulling the field after shutdown is what lets asyncGetRequest notice the missing
        // executor and fetch it again.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    private static void setCloudBaseUrl(String cloudBaseUrl2) {
        cloudBaseUrl = cloudBaseUrl2;
    }

    /**
     * Returns null until setAppDomain has chosen an environment.
     */
    public static String getCloudBaseUrl() {
        return cloudBaseUrl;
    }

    private static void setTribeMediaDomain(String tribeMediaDomain) {
        WxApiClient.tribeMediaDomain = tribeMediaDomain;
    }

    private static void setWxapiDomain(String wxapiDomain) {
        WxApiClient.wxapiDomain = wxapiDomain;
    }

    private static void setWxopsDomain(String wxopsDomain) {
        WxApiClient.wxopsDomain = wxopsDomain;
    }

    private static void setPluginImDomain(String pluginImDomain) {
        WxApiClient.pluginImDomain = pluginImDomain;
    }


    public static String getPluginImDomain() {
        return pluginImDomain;
    }

    public static String getWxapiDomain() {
        return wxapiDomain;
    }

    public static String getTribeMediaDomain() {
        return tribeMediaDomain;
    }

    public static String getTargetVersionUrl() {
        return targetVersionUrl;
    }

    private static void setTargetVersionUrl(String targetVersionUrl) {
        WxApiClient.targetVersionUrl = targetVersionUrl;
    }

    public static String getMtopUrl() {
        return mtopUrl;
    }

    private static void setMtopUrl(String mtopUrl) {
        WxApiClient.mtopUrl = mtopUrl;
    }

    public static String getUserStatusUrl() {
        return userStatusUrl;
    }

    private static void setUserStatusUrl(String userStatusUrl) {
        WxApiClient.userStatusUrl = userStatusUrl;
    }

    public static String getWxopsDomain() {
        return wxopsDomain;
    }

    public static String getMyTaobaoUrl() {
        return myTaobaoUrl;
    }

    private static void setMyTaobaoUrl(String myTaobaoUrl) {
        WxApiClient.myTaobaoUrl = myTaobaoUrl;
    }

    public static String getShopUrl() {
        return shopUrl;
    }

    private static void setShopUrl(String shopUrl) {
        WxApiClient.shopUrl = shopUrl;
    }

    /**
     * Returns the config JSON URL for the current environment, or null before setAppDomain.
     */
    public static String getWxConfiURL() {
        return wxConfigUrl;
    }

    public static String getPublicItemSearchURL() {
        return publicItemSearchUrl;
    }

    public static String getPublicMsgDetailURL() {
        return publicMsgDetailUrl;
    }

    /**
     * Protected, so only subclasses and this package can change the type; the field is volatile.
     */
    protected void setCommuType(MessageConstants.CommuType type) {
        commuType = type;
    }

    public MessageConstants.CommuType getCommuType() {
        return commuType;
    }

    public static String getWxAddrBookDomain() {
        return wxAddrBookDomain;
    }

    public static String getTaobaoLoginDomain() {
        return taobaoLoginDomain;
    }

    private static void setTaobaoLoginDomain(String loginBaseUrl) {
        WxApiClient.taobaoLoginDomain = loginBaseUrl;
    }

    public static String getLogisticsDomain() {
        return logisticsDomain;
    }

    private static void setLogisticsDomain(String logisticsDomain) {
        WxApiClient.logisticsDomain = logisticsDomain;
    }

    private static void setSyncUrl(String syncUrl) {
        WxApiClient.syncUrl = syncUrl;
    }

    /**
     * Returns the key that setAppDomain picked for the current environment.
     */
    public static String getAppKey() {
        return appKey;
    }

    private static void setAppKey(String appKey) {
        WxApiClient.appKey = appKey;
    }

    public static String getImageDomain() {
        return imageDomain;
    }

    private static void setImageDomain(String imageDomain) {
        WxApiClient.imageDomain = imageDomain;
    }

    private static void setChunkUploadUrl(String chunkUploadUrl) {
        WxApiClient.chunkUploadUrl = chunkUploadUrl;
    }

    private static void setGameUrl(String gameUrl) {
        WxApiClient.gameUrl = gameUrl;
    }

    public static String getGameUrl() {
        return gameUrl;
    }

    /**
     * Synchronous: runs GetTask.simpleHttpRequest on the calling thread and returns its string.
     */
    public String simpeHttpGetRequest(String url) {
        return new GetTask(url).simpleHttpRequest();
    }

}
