/*
 * Tracks the session state of the statistics engine: the session id, the logged-in user, page
 * enter and leave timing, and keyed values that other modules read when they build records.
 * initialize must run before records are built, because it creates the session id and restores the
 * saved nick and uid. Several changes, such as initialize, session properties and a changed user
 * nick, end by asking the upload scheduler to flush the session so it picks up the new values.
 * Page calls follow enterPage, then leavePage, then consumePageDuration, which hands over the time
 * counted so far and sets it back to zero. buildDeviceInfo turns device, config and session fields
 * into one "||"-separated record, and reset clears page and value state while keeping the session
 * and user.
 */
package com.taobao.statistic.core;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.taobao.statistic.core.storage.PersistentStore;
import org.garnevio.android.library.device.DeviceInfo;
import com.taobao.statistic.lifecycle.ModuleBase;

import org.garnevio.android.utils.PropertiesUtils;
import org.garnevio.android.utils.ReflectUtils;
import org.garnevio.android.utils.StringUtils;
import org.garnevio.common.util.codec.text.TextCodec;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

public class SessionTracker extends ModuleBase {

    // First and most recent enter time of a page.
    class PageTiming {
        /**
         * Zero means the page has not been entered yet; enterPage uses this to decide whether to
         * set the first time.
         */
        long firstTime;
        long lastTime;

        private PageTiming() {
            this.firstTime = 0;
            this.lastTime = 0;
        }
    }

    /**
     * Bit field: markPageFlag ORs 8 into it for the current page, and only reset clears it back to
     * 0.
     */
    private int flags;
    /**
     * False until setCurrentPage has run once, so the first call leaves lastPageName at "-".
     */
    private boolean hasLastPage;
    private String lastPageName;
    /**
     * Length in ms of the most recent counted stay, set by leavePage.
     */
    private long lastDuration;
    /**
     * Wall-clock ms of the latest enterPage. It is 0 before any entry and after reset, and at 0
     * leavePage skips the timing.
     */
    private long pageStartTime;
    /**
     * Lists of values per submit key, filled by addValues and trimmed by removeValues.
     */
    private Hashtable<String, ArrayList<String>> multiValues;
    /**
     * Page key mapped to its URL, or to any value from putPageValue. containsPage, leavePage and
     * markPageFlag accept only keys present here.
     */
    private Hashtable<String, String> pageValues;
    private Hashtable<String, PageTiming> pageTimings;
    /**
     * Holds only non-empty string values, because putKvs removes a key instead of storing an empty
     * value.
     */
    private Hashtable<String, String> kvStore;
    private Properties sessionProperties;
    private boolean initialized;
    /**
     * Sum of all counted stays since construction or reset. Unlike pendingDuration,
     * consumePageDuration never drains it.
     */
    private long totalDuration;
    /**
     * Holds the user nick passed to updateUserAccount ("-" when none), not a page name.
     * buildDeviceInfo writes it into the pageId slot.
     */
    private String pageName;
    /**
     * Page name from setCurrentPage, kept apart from the pageKey that enterPage sets.
     */
    private String currentPage;
    private String pageUrl;
    private String pageKey;
    private String sessionId;
    /**
     * Nick kept across launches under longLoginUserNick. buildDeviceInfo writes it into the
     * pageName slot.
     */
    private String userNick;
    /**
     * Stays null until a non-empty id is given or a uid is found in the common store.
     * updateUserAccount with an empty id does not clear it.
     */
    private String userId;
    private boolean paused;
    /**
     * Cached result of getTTIDFromSystem, reused by buildDeviceInfo once it is non-empty.
     */
    private String ttid;
    private String lastControlName;
    /**
     * Time counted by leavePage that consumePageDuration has not taken yet.
     */
    private long pendingDuration;

    public SessionTracker(StatisticEngine statisticEngine) {
        super(statisticEngine);
        this.sessionId = "";
        this.paused = false;
        this.hasLastPage = false;
        this.totalDuration = 0;
        this.pendingDuration = 0;
        this.pageStartTime = 0;
        this.pageName = "-";
        this.userNick = "-";
        this.userId = null;
        this.lastPageName = "-";
        this.currentPage = "-";
        this.pageUrl = "";
        this.pageKey = "";
        this.lastDuration = 0;
        this.initialized = false;
        this.flags = 0;
        this.kvStore = new Hashtable<String, String>();
        this.multiValues = new Hashtable<String, ArrayList<String>>();
        this.pageValues = new Hashtable<String, String>();
        this.pageTimings = new Hashtable<String, PageTiming>();
        this.sessionProperties = new Properties();
        this.ttid = null;
    }

    public String getPageName() {
        return this.pageName;
    }

    /**
     * Null input is ignored. Otherwise the merged set replaces the current one, and the flush lets
     * the next record carry it in expandKVs. Both this method and buildDeviceInfo are
     * synchronized, so a record is never built in the middle of a replacement.
     */
    public synchronized void updateSessionProperties(Properties kvs) {
        if (kvs != null) {
            this.sessionProperties = PropertiesUtils.merge(kvs, this.sessionProperties);
            this.engine.getUploadScheduler().flushSession();
        }
    }

    /**
     * Unlike updateSessionProperties this does not flush, so the cleared set shows up only in the
     * next record that gets built.
     */
    public synchronized void clearSessionProperties() {
        if (this.sessionProperties != null) {
            this.sessionProperties.clear();
        }
    }

    public String getUserNick() {
        return this.userNick;
    }

    /**
     * Ignores an empty key or an empty value list. A new key keeps every given value in order,
     * duplicates included; an existing key gains only values not already in its list. Example:
     * ("k","a","a") gives [a, a], then ("k","a","b") gives [a, a, b].
     */
    public void addValues(String submitKey, String... values) {
        if (!StringUtils.isEmpty(submitKey)) {
            if (this.multiValues != null && values != null && values.length > 0) {
                ArrayList<String> kvs = this.multiValues.get(submitKey);
                if (kvs == null) {
                    kvs = new ArrayList();
                    String[] valueArray = values;
                    int count = values.length;

                    for (int index = 0; index < count; ++index) {
                        String v = valueArray[index];
                        kvs.add(v);
                    }

                    this.multiValues.put(submitKey, kvs);
                } else {
                    String[] valueArray = values;
                    int count = values.length;

                    for (int index = 0; index < count; ++index) {
                        String v = valueArray[index];
                        if (!kvs.contains(v)) {
                            kvs.add(v);
                        }
                    }
                }
            }

        }
    }

    /**
     * ArrayList.remove(Object) drops only the first match, so removing "a" from [a, a, b] leaves
     * [a, b]. Unknown keys and values are ignored. A list emptied this way stays mapped, and
     * getValues then returns null for it.
     */
    public void removeValues(String submitKey, String... partialValues) {
        if (!StringUtils.isEmpty(submitKey)) {
            if (this.multiValues != null && partialValues != null && partialValues.length > 0) {
                if (this.multiValues.containsKey(submitKey)) {
                    ArrayList<String> exValues = this.multiValues.get(submitKey);
                    if (exValues != null) {
                        String[] valueArray = partialValues;
                        int count = partialValues.length;

                        for (int index = 0; index < count; ++index) {
                            String kv = valueArray[index];
                            if (exValues.contains(kv)) {
                                exValues.remove(kv);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Builds "key=value" strings in the order of the requested keys, skipping empty keys and keys
     * with no stored value. Example: store {a=1} with keys [a, b] gives ["a=1"]. Returns null, not
     * an empty array, when keys is null or nothing matched.
     */
    public String[] getKvPairs(String[] keys) {
        String[] result = null;
        if (keys != null) {
            List<String> kvs = new LinkedList();
            String[] keyArray = keys;
            int count = keys.length;

            for (int index = 0; index < count; ++index) {
                String key = keyArray[index];
                if (!StringUtils.isEmpty(key)) {
                    String v = this.kvStore.get(key);
                    if (!StringUtils.isEmpty(v)) {
                        kvs.add(key + "=" + v);
                    }
                }
            }

            if (kvs != null && kvs.size() > 0) {
                result = new String[kvs.size()];
                kvs.toArray(result);
            }
        }

        return result;
    }

    /**
     * Returns the list as a new array, so callers can't change the stored list. Returns null for
     * an empty key, an unknown key or an empty list.
     */
    public String[] getValues(String submitKey) {
        if (!StringUtils.isEmpty(submitKey)) {
            if (this.multiValues != null) {
                if (this.multiValues.containsKey(submitKey)) {
                    ArrayList<String> kvs = this.multiValues.get(submitKey);
                    if (kvs != null && kvs.size() > 0) {
                        String[] result = new String[kvs.size()];
                        kvs.toArray(result);
                        return result;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The value is turned into a string with StringUtils.valueOf. An empty result deletes the key;
     * anything else replaces the old value.
     */
    public void putKvs(String key, Object value) {
        if (!StringUtils.isEmpty(key)) {
            String v = StringUtils.valueOf(value);
            if (StringUtils.isEmpty(v)) {
                if (this.kvStore.containsKey(key)) {
                    this.kvStore.remove(key);
                }
            } else {
                if (this.kvStore.containsKey(key)) {
                    this.kvStore.remove(key);
                }

                this.kvStore.put(key, v);
            }

        }
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Only all-digit ids are written. "[0-9]*" also matches the empty string, but
     * updateUserAccount only calls this with a non-empty id. The same unb cookie is set on four
     * domains, then sync pushes it to storage. Any exception is swallowed, so a failing cookie
     * store does not stop updateUserAccount.
     */
    private void setUnbCookie(String value) {
        CookieManager cookiemanager = null;
        Pattern pattern = Pattern.compile("[0-9]*");
        if (value != null && pattern.matcher(value).matches()) {
            try {
                CookieSyncManager.createInstance(this.engine.getContext());
                cookiemanager = CookieManager.getInstance();
                if (cookiemanager != null) {
                    cookiemanager.setAcceptCookie(true);
                    cookiemanager.setCookie(".taobao.com", "unb=" + value);
                    cookiemanager.setCookie(".cyrarex.com", "unb=" + value);
                    cookiemanager.setCookie(".tmall.com", "unb=" + value);
                    cookiemanager.setCookie(".mmstat.com", "unb=" + value);
                }

                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Overwrites the cookie with a single-space value on the same four domains instead of deleting
     * it.
     */
    private void clearUnbCookie() {
        CookieManager cookiemanager = null;

        try {
            CookieSyncManager.createInstance(this.engine.getContext());
            cookiemanager = CookieManager.getInstance();
            if (cookiemanager != null) {
                cookiemanager.setAcceptCookie(true);
                cookiemanager.setCookie(".taobao.com", "unb= ");
                cookiemanager.setCookie(".cyrarex.com", "unb= ");
                cookiemanager.setCookie(".tmall.com", "unb= ");
                cookiemanager.setCookie(".mmstat.com", "unb= ");
            }

            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }

    }

    /**
     * Works in two steps. A non-empty id is written to the cookie, saved as "uid" in the common
     * store and kept in userId; an empty id only clears the cookie, leaving the previous userId in
     * memory and in the store. Then, if the nick is null or differs from the one held in pageName,
     * a real nick (not empty and not "-") is committed as an event and saved for later launches.
     * pageName then becomes the nick or "-", and the session is flushed.
     */
    public void updateUserAccount(String userNick, String userId) {
        String oldNick = this.pageName;

        try {
            if (!StringUtils.isEmpty(userId)) {
                this.setUnbCookie(userId);
                PersistentStore store = this.engine.getStoreManager().getCommonStore();
                if (store != null) {
                    store.putString("uid", userId);
                    store.commit();
                }

                this.userId = userId;
            } else {
                this.clearUnbCookie();
            }
        } catch (Exception e) {
        }

        // Example: with pageName "-", passing "-" changes nothing. Passing "bob" commits the
        // event, saves the nick and flushes. Passing null resets pageName to "-" and flushes
        // without an event.
        if (userNick == null || !userNick.equals(oldNick)) {
            if (!StringUtils.isEmpty(userNick) && !userNick.equals("-")) {
                this.engine.getExecProxy().commitEvent("Page_Usertrack", 1007, userNick);
                this.saveLongLoginUserNick(userNick);
            }

            this.pageName = StringUtils.isEmpty(userNick) ? "-" : userNick;
            this.engine.getUploadScheduler().flushSession();
        }
    }

    /**
     * Joins utdid, app key and current millis with underscores; for example utdid U, key K and
     * time 1700 give "U_K_1700". Only initialize calls this, so the id is fixed for the life of
     * the instance.
     */
    private void generateSessionId() {
        String randomPart = String.format("%s_%s_%s", this.engine.getDeviceInfo().getUtdid(), this.engine.getConfigManager().getAppKey(), Long.valueOf(System.currentTimeMillis()));
        this.sessionId = randomPart;
    }

    public long getTotalDuration() {
        return this.totalDuration;
    }

    /**
     * The field is updated even when the store is missing. The stored copy is the TextCodec form
     * of the nick's default-charset bytes, which loadLongLoginUserNick reads back.
     */
    private void saveLongLoginUserNick(String userNick) {
        this.userNick = userNick;
        PersistentStore store = this.engine.getStoreManager().getCommonStore();
        if (store != null) {
            store.putString("longLoginUserNick", TextCodec.encode(userNick.getBytes()));
            store.commit();
            TbsLogger.logInfo(2, "saveLongLoginUserNick", "userNick is :" + userNick);
        }

    }

    /**
     * Leaves userNick at "-" when nothing is stored or decoding gives no bytes.
     */
    private void loadLongLoginUserNick() {
        String nick = null;
        PersistentStore store = this.engine.getStoreManager().getCommonStore();
        if (store != null) {
            nick = store.getString("longLoginUserNick");
        }

        if (!StringUtils.isEmpty(nick)) {
            byte[] deNick = TextCodec.decode(nick);
            if (deNick != null && deNick.length > 0) {
                this.userNick = new String(deNick);
                TbsLogger.logInfo(2, "loadLongLoginUserNick", "longLoginUserNick is :" + this.userNick);
            }
        }

    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Runs its body once per instance: the method is synchronized and the flag is set last, so
     * concurrent callers wait and later calls do nothing. The session id is built first, then the
     * stored nick, cookies and uid are restored, so the final flush sees all of them.
     */
    public synchronized void initialize() {
        if (!this.initialized) {
            this.generateSessionId();
            this.loadLongLoginUserNick();
            this.engine.getCookieManager().refreshCookies();
            this.engine.getCookieManager().updateUTSIDToCookie("http://m.xx.com");
            PersistentStore store = this.engine.getStoreManager().getCommonStore();
            if (store != null) {
                String uid = store.getString("uid");
                // Only a non-null stored uid overrides the in-memory one.
                if (uid != null) {
                    this.userId = uid;
                }
            }

            this.engine.getSdkConfig().markFlagI();
            this.engine.getUploadScheduler().flushSession();
            this.initialized = true;
        }
    }

    /**
     * Hashtable rejects nulls, so key and value must be non-null. Unlike enterPage, this does not
     * touch timing or the current page key.
     */
    public void putPageValue(String key, String value) {
        if (this.pageValues.containsKey(key)) {
            this.pageValues.remove(key);
        }

        this.pageValues.put(key, value);
    }

    /**
     * An empty key or url is ignored. Otherwise the page becomes current (pageKey, pageUrl and
     * start time) and is no longer paused, and its PageTiming is created on first entry.
     */
    public void enterPage(String key, String url) {
        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(url)) {
            this.pageStartTime = System.currentTimeMillis();
            if (this.pageValues.containsKey(key)) {
                this.pageValues.remove(key);
            }

            this.pageValues.put(key, url);
            this.pageUrl = url;
            this.pageKey = key;
            PageTiming timing = null;
            if (!this.pageTimings.containsKey(key)) {
                timing = new PageTiming();
                this.pageTimings.put(key, timing);
            } else {
                timing = this.pageTimings.get(key);
            }

            if (timing != null) {
                // A zero firstTime marks a fresh timing, so both times start equal; later entries
                // move only lastTime.
                if (timing.firstTime == 0) {
                    timing.firstTime = timing.lastTime = System.currentTimeMillis();
                } else {
                    timing.lastTime = System.currentTimeMillis();
                }
            }

            this.paused = false;
        }
    }

    /**
     * Measures from the first enter, not the latest one, and clamps a negative result to 0 in case
     * the clock went back. Example: first entered at 1000 and now 4000 gives 3000, even if the
     * page was left and re-entered in between. Empty or unknown keys give 0.
     */
    public long getPageDuration(String key) {
        if (!StringUtils.isEmpty(key)) {
            if (this.pageTimings.containsKey(key)) {
                PageTiming timing = this.pageTimings.get(key);
                Long firstTime = Long.valueOf(timing.firstTime);
                if (firstTime != null) {
                    Long dr = Long.valueOf(System.currentTimeMillis() - firstTime.longValue());
                    if (dr.longValue() < 0) {
                        dr = Long.valueOf(0);
                    }

                    return dr.longValue();
                }
            }

            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Returns false for an empty or unknown key. Time is counted only when the key is the current
     * page and enterPage set a start time: the stay (now minus pageStartTime) is added to
     * pendingDuration and totalDuration and kept in lastDuration. Example: entered at 1000 and
     * left at 3500 adds 2500. Leaving a known key that is not current still pauses and returns
     * true.
     */
    public boolean leavePage(String key) {
        if (!StringUtils.isEmpty(key) && this.pageValues.containsKey(key)) {
            if (key.equals(this.pageKey) && this.pageStartTime > 0) {
                long duration = System.currentTimeMillis() - this.pageStartTime;
                this.pendingDuration += duration;
                this.lastDuration = duration;
                this.totalDuration += duration;
            }

            this.paused = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * A known key that is not the current page returns true without setting the bit.
     */
    public boolean markPageFlag(String key) {
        if (!StringUtils.isEmpty(key) && this.pageValues.containsKey(key)) {
            if (key.equals(this.pageKey)) {
                this.flags |= 8;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns "-" instead of null for an empty or unknown key or an empty stored value.
     */
    public String getPageValue(String key) {
        if (!StringUtils.isEmpty(key)) {
            if (this.pageValues.containsKey(key)) {
                String value = this.pageValues.get(key);
                if (!StringUtils.isEmpty(value)) {
                    return value;
                }
            }

            return "-";
        } else {
            return "-";
        }
    }

    public long getLastDuration() {
        return this.lastDuration;
    }

    public int getFlags() {
        return this.flags;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public String getCurrentPage() {
        return this.currentPage;
    }

    /**
     * Empty names are ignored. The first call leaves lastPageName at "-"; each later call moves
     * the old current page into it. Example: A then B gives current B and last A.
     */
    public void setCurrentPage(String currentPage) {
        if (!StringUtils.isEmpty(currentPage)) {
            if (this.hasLastPage) {
                this.lastPageName = this.currentPage;
            } else {
                this.hasLastPage = true;
            }

            this.currentPage = currentPage;
        }
    }

    public String getLastPageName() {
        return this.lastPageName;
    }

    public String getLastControlName() {
        return this.lastControlName;
    }

    public void setLastControlName(String lastControlName) {
        this.lastControlName = lastControlName;
    }

    public boolean containsPage(String key) {
        return !StringUtils.isEmpty(key) && this.pageValues.containsKey(key);
    }

    /**
     * Time of the first enter, 0 if the key was never entered.
     */
    public long getEnterTime(String key) {
        PageTiming timing = StringUtils.isEmpty(key) ? null : this.pageTimings.get(key);
        return timing != null ? timing.firstTime : 0;
    }

    public String getPageKey() {
        return this.pageKey;
    }

    /**
     * Hands over the time counted since the previous call and resets it, so each stay is reported
     * once. Example: leaves of 2000 and 500 ms return 2500, and the next call returns 0.
     */
    public long consumePageDuration() {
        long duration = this.pendingDuration;
        this.pendingDuration = 0;
        return duration;
    }

    /**
     * fieldName is passed to ReflectUtils.invokeStaticMethod as a method name. Only a String
     * result is kept; anything else gives null.
     */
    private String readStaticString(Class<?> clsType, String fieldName) {
        String ttid = null;
        if (clsType != null && !StringUtils.isEmpty(fieldName)) {
            Object obj = ReflectUtils.invokeStaticMethod(clsType, fieldName);
            if (obj != null && obj instanceof String) {
                ttid = (String) obj;
            }
        }

        return ttid;
    }

    /**
     * Every value goes through dashIfEmpty, so no slot is empty and each field keeps its position
     * in the record. sdkType, debugInfo and expandInfo are always "-". The pageName slot gets the
     * saved long-login nick, and the pageId slot gets the nick from updateUserAccount.
     */
    public synchronized String buildDeviceInfo() {
        SdkConfig sdkConfig = this.engine.getSdkConfig();
        DeviceInfo deviceInfo = this.engine.getDeviceInfo();
        ConfigManager config = this.engine.getConfigManager();
        String version_nobuild = this.dashIfEmpty(sdkConfig.getProtocolVersion());
        String imei = this.dashIfEmpty(deviceInfo.getImei());
        String imsi = this.dashIfEmpty(deviceInfo.getImsi());
        String brand = this.dashIfEmpty(deviceInfo.getBrand());
        String cpu = this.dashIfEmpty(deviceInfo.getCpu());
        String logkey = this.dashIfEmpty(deviceInfo.getDeviceId());
        String model = this.dashIfEmpty(deviceInfo.getDeviceModel());
        String resolution = this.dashIfEmpty(deviceInfo.getResolution());
        String carrier = this.dashIfEmpty(deviceInfo.getCarrier());
        String access = this.dashIfEmpty(deviceInfo.getAccess());
        String accessSubType = this.dashIfEmpty(deviceInfo.getAccessSubType());
        String channel = this.dashIfEmpty(config.getChannel());
        String appKey = this.dashIfEmpty(config.getAppKey());
        String appVersion = this.dashIfEmpty(deviceInfo.getAppVersion());
        String pageName_nobuild = this.dashIfEmpty(this.getUserNick());
        String pageId_nobuild = this.dashIfEmpty(this.getPageName());
        String sdkType = "-";
        String country = this.dashIfEmpty(deviceInfo.getCountry());
        String language = this.dashIfEmpty(deviceInfo.getLanguage());
        String uid = this.dashIfEmpty(deviceInfo.getUid());
        String osVersion = this.dashIfEmpty(deviceInfo.getOsVersion());
        String platform = this.dashIfEmpty(sdkConfig.getPlatform());
        String sdkVersion = this.dashIfEmpty(sdkConfig.getSdkVersion());
        String sessionId_nobuild = this.dashIfEmpty(this.getSessionId());
        String utdid = this.dashIfEmpty(deviceInfo.getUtdid());
        // The device token is written as "-" both when it is empty and when the config reports
        // wifi-only.
        String dev_token = this.engine.getSdkConfig().getDeviceToken();
        if (StringUtils.isEmpty(dev_token)) {
            dev_token = "-";
        } else if (this.engine.getSdkConfig().isWifiOnly()) {
            dev_token = "-";
        } else {
            dev_token = this.dashIfEmpty(dev_token);
        }

        String debugInfo = "-";
        String expandInfo = "-";
        String expandKVs = "-";

        // Properties.toString gives "{a=1, b=2}" in hash order, and stripping the braces leaves
        // "a=1, b=2". An empty set becomes "", which the checks below treat like "-".
        if (sessionProperties != null) {
            Properties kvs = PropertiesUtils.copy(sessionProperties);
            if (kvs != null) {
                try {
                    expandKVs = kvs.toString();
                    expandKVs = expandKVs.replaceAll("[{}]", "");
                } catch (Exception e) {
                    expandKVs = "-";
                }
            }
        }

        // Extra pairs are joined with a bare comma, so "a=1" with uid 42 gives "a=1,_uid=42". With
        // nothing before it, the pair stands alone.
        if (!StringUtils.isEmpty(this.userId)) {
            if (!StringUtils.isEmpty(expandKVs) && !expandKVs.equals("-")) {
                expandKVs = expandKVs + ",_uid=" + this.userId;
            } else {
                expandKVs = "_uid=" + this.userId;
            }
        }

        Class TTIDChangeTrend = null;
        String serverConfig = null;
        String clientConfig = null;

        // The class is looked up by name on each call. When it is absent, the _sc, _cc and _oc
        // pairs are left out.
        try {
            TTIDChangeTrend = Class.forName("com.taobao.tao.TTIDChangeTrend");
        } catch (ClassNotFoundException e) {
        }

        if (TTIDChangeTrend != null) {
            // The value from getTTIDFromSystem is read once and cached.
            String firstActive = this.ttid;
            // Only a non-empty value is cached, so an empty answer is requested again on the next
            // call. The _cc and _oc values are read fresh every time.
            if (StringUtils.isEmpty(firstActive)) {
                firstActive = this.readStaticString(TTIDChangeTrend, "getTTIDFromSystem");
                this.ttid = firstActive;
            }

            if (!StringUtils.isEmpty(firstActive)) {
                if (!StringUtils.isEmpty(expandKVs) && !expandKVs.equals("-")) {
                    expandKVs = expandKVs + ",_sc=" + firstActive;
                } else {
                    expandKVs = "_sc=" + firstActive;
                }
            }

            serverConfig = this.readStaticString(TTIDChangeTrend, "getCurrentUseTTID");
            if (!StringUtils.isEmpty(serverConfig)) {
                if (!StringUtils.isEmpty(expandKVs) && !expandKVs.equals("-")) {
                    expandKVs = expandKVs + ",_cc=" + serverConfig;
                } else {
                    expandKVs = "_cc=" + serverConfig;
                }
            }

            clientConfig = this.readStaticString(TTIDChangeTrend, "getOldUseTTID");
            if (!StringUtils.isEmpty(clientConfig)) {
                if (!StringUtils.isEmpty(expandKVs) && !expandKVs.equals("-")) {
                    expandKVs = expandKVs + ",_oc=" + clientConfig;
                } else {
                    expandKVs = "_oc=" + clientConfig;
                }
            }
        }

        // Each field is followed by "||", so the record also ends with "||". An expandKVs that is
        // still empty is written as "-".
        String crcContent = String.format("%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||", new Object[] { version_nobuild, imei, imsi, brand,
                cpu, logkey, model, resolution, carrier, access, accessSubType, channel, appKey, appVersion, pageName_nobuild, pageId_nobuild,
                sdkType, country, language, uid, osVersion, platform, sdkVersion, sessionId_nobuild, utdid, dev_token, debugInfo, expandInfo,
                StringUtils.isEmpty(expandKVs) ? "-" : expandKVs });

        return crcContent;
    }

    // Empty values are written as "-" in the device info record.
    private String dashIfEmpty(String value) {
        return StringUtils.isEmpty(value) ? "-" : value;
    }

    /**
     * Clears page, timing, duration, flag and value state and restores their start values, except
     * pageUrl, which becomes "-" instead of the constructor's "". The session id, user fields,
     * session properties, cached ttid, lastControlName and the initialized flag are kept, so
     * calling initialize again does nothing.
     */
    public void reset() {
        this.paused = false;
        this.hasLastPage = false;
        this.totalDuration = 0L;
        this.pendingDuration = 0L;
        this.lastDuration = 0L;
        this.pageStartTime = 0L;
        this.lastPageName = "-";
        this.currentPage = "-";
        this.pageUrl = "-";
        this.pageKey = "";
        this.flags = 0;
        if (this.kvStore != null) {
            this.kvStore.clear();
        }

        this.kvStore = new Hashtable();
        if (this.multiValues != null) {
            this.multiValues.clear();
        }

        this.multiValues = new Hashtable();
        this.pageValues = new Hashtable();
        if (this.pageTimings != null) {
            this.pageTimings.clear();
        }

        this.pageTimings = new Hashtable();
    }
}
