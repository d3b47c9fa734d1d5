/*
 * Turns the public tracking calls into trace records and also passes configuration, crash-handler,
 * cookie and session calls through to the engine's components. Most record calls pass through
 * commitEvent7 into commitEventInternal. That method trims the arguments, drops page events in
 * background mode and tags the record with the previous app key. It then normalizes the page name,
 * validates, logs the operation and hands the record to the engine's event tracer with a running
 * sequence number. enterPage stores a PageState per page key; leavePage later reads it back to
 * emit a 2001 record and may move the app to background. beginEvent and endEvent pair up through
 * timedEvents in either order.
 */
package com.taobao.statistic.core;

import android.app.Activity;
import android.content.ComponentName;
import android.util.Log;

import com.taobao.statistic.APPSTATUS;
import com.taobao.statistic.TBS;
import com.taobao.statistic.UTEventDispatchListener;
import com.taobao.statistic.core.storage.PersistentStore;
import com.taobao.statistic.lifecycle.ModuleBase;
import com.taobao.statistic.module.logformat.LogUtils;

import org.garnevio.android.utils.AppUtils;
import org.garnevio.android.utils.DeviceUtils;
import org.garnevio.android.utils.PropertiesUtils;
import org.garnevio.android.utils.StringUtils;
import org.garnevio.android.utils.ValueUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class EventTracker extends ModuleBase {

    /**
     * 页面事件回调
     */
    private EventListener2 callback;

    /**
     * 当前appKey
     */
    private String currentPage = null;

    /**
     * 上一个appKey
     */
    private String previousPage = null;

    /**
     * 自定义事件时间戳
     */
    private HashMap<String, EventTimer> timedEvents;

    /**
     * 页面键值对
     */
    private Map<String, PageState> pageStates;

    /**
     * Passed to each tracer call and advanced only when the tracer accepts the record, so it
     * counts accepted records rather than attempts.
     */
    private long eventSequence = 0;

    /**
     * Monitor for every read and write of pageStates.
     */
    private Object lock = new Object();

    public EventTracker(StatisticEngine engine) {
        super(engine);
        callback = null;
        // Both maps start empty; callback stays null until setCallback is called.
        timedEvents = new HashMap<String, EventTimer>();
        pageStates = new HashMap<String, PageState>();
    }

    public void setCallback(EventListener2 callback) {
        this.callback = callback;
    }


    public void sendSessionEvent(int state) {
        // flushSession passes state 8 here.
        engine.getUploadScheduler().flushBuffers(state);
    }

    public void updateUserAccount2(Date date, String nick, String openId) {
        // The date is not used. Only the nick is checked with LogUtils.isSafe; openId is forwarded
        // as given.
        if (!LogUtils.isSafe(nick)) {
            TbsLogger.logError(1, "ArgsError", "Usernick can not be '\\n' or \"||\"");
            return;
        }

        engine.getSessionTracker().updateUserAccount(nick, openId);
    }

    public void updateGpsInfo(Date date, String pageKeyOrPageName, double longtitude, double latitude) {
        // Negative coordinates are rejected, so western or southern positions are never recorded.
        // Accepted values go out as event 1005, with longitude as arg1 and latitude as arg2.
        if (longtitude < 0.0) {
            TbsLogger.logInfo(2, "UpdateGPSInfo", "Longitude not less than 0.");
            return;
        }
        if (latitude < 0.0) {
            TbsLogger.logInfo(2, "UpdateGPSInfo", "Latitude not less than 0.");
            return;
        }

        if (StringUtils.isEmpty(pageKeyOrPageName) || pageKeyOrPageName.equals("-")) {
            TbsLogger.logInfo(2, "UpdateGPSInfo", "The pageKeyOrPageName can not be empty or '-'.");
            return;
        }

        commitEvent7(date, pageKeyOrPageName, 1005, longtitude, latitude, null, (String[]) null);
    }

    public void commitEvent11(Date date, String pageKeyOrPageName, int eventId) {
        // The commitEvent11..8 overloads pad the missing arguments with null so that a single path
        // in commitEvent7 handles every arity; empty arguments later become "-".
        commitEvent7(date, pageKeyOrPageName, eventId, (Object) null, (Object) null, (Object) null, (String[]) null);
    }

    public void commitEvent10(Date date, String pageKeyOrPageName, int eventId, Object arg1) {
        commitEvent7(date, pageKeyOrPageName, eventId, arg1, (Object) null, (Object) null, (String[]) null);
    }

    public void commitEvent9(Date date, String pageKeyOrPageName, int eventId, Object arg1, Object arg2) {
        commitEvent7(date, pageKeyOrPageName, eventId, arg1, arg2, (Object) null, (String[]) null);
    }

    public void commitEvent8(Date date, String pageKeyOrPageName, int eventId, Object arg1, Object arg2, Object arg3) {
        commitEvent7(date, pageKeyOrPageName, eventId, arg1, arg2, arg3, (String[]) null);
    }

    public void commitEvent6(Date date, int eventId) {
        // The commitEvent6..2 overloads carry no page name. commitEvent2 passes null, so
        // commitEventInternal uses the session tracker's current page URL instead.
        commitEvent2(date, eventId, (String) null, (String) null, (String) null, (String[]) null);
    }

    public void commitEvent5(Date date, int eventId, Object arg1) {
        commitEvent2(date, eventId, arg1, (String) null, (String) null, (String[]) null);
    }

    public void commitEvent4(Date date, int eventId, Object arg1, Object arg2) {
        commitEvent2(date, eventId, arg1, arg2, (String) null, (String[]) null);
    }

    public void commitEvent3(Date date, int eventId, Object arg1, Object arg2, Object arg3) {
        commitEvent2(date, eventId, arg1, arg2, arg3, (String[]) null);
    }

    public void commitEvent2(Date date, int eventId, Object arg1, Object arg2, Object arg3, String... kvs) {
        commitEvent7(date, (String) null, eventId, arg1, arg2, arg3, kvs);
    }

    public void commitTrade(Date date, String bizOrderId) {
        // A non-empty order id becomes event 8001 on "Page_Trade", with the id as arg1; an empty
        // one is only logged.
        if (!StringUtils.isEmpty(bizOrderId)) {
            this.commitEvent10(date, "Page_Trade", 8001, bizOrderId);
        } else {
            TbsLogger.logError(1, "TradeInvalidException", "BizOrderID can not be empty.");
        }
    }

    /**
     * 设置key值
     *
     */
    public void setKey(String appKey, String appSecret) {
        // An empty key or secret is ignored without a log, while unsafe values are logged. The two
        // are only ever stored together.
        if (StringUtils.isEmpty(appKey) || StringUtils.isEmpty(appSecret)) return;

        if (!LogUtils.isSafe(appKey) || !LogUtils.isSafe(appSecret)) {
            TbsLogger.logError(1, "ArgsError", "Appkey or AppSecret can not be '\\n' or \"||\"");
            return;
        }
        engine.getConfigManager().setAppKey(appKey);
        engine.getConfigManager().setAppSecret(appSecret);
    }


    /**
     * 开启安全SDK支持
     */
    public void turnOnSecuritySDKSupport() {
        // Sets only a flag in the config manager.
        engine.getConfigManager().setSecuritySdkSupport(true);
    }

    /**
     * 设置日志分发
     */
    public void setEventDispatchListener(UTEventDispatchListener ev) {
        engine.getConfigManager().setListener(ev);
    }

    /**
     * 将用户设置的key和value从集合中提炼出来
     */
    private static String[] extractKvArgs(String strKey, String... kvs) {
        // Moves every entry that starts with strKey to a single entry at the end, keeping only the
        // last value found. Other non-empty entries keep their order, and empty entries are
        // dropped. Returns null when nothing is left. For example, strKey "_ak" with
        // ["_ak=a","x=1","_ak=b"] gives ["x=1","_ak=b"].
        if (kvs == null || kvs.length <= 0) {
            return null;
        }

        List<String> args = new LinkedList();
        String value = null;

        for (int i = 0; i < kvs.length; ++i) {
            if (kvs[i].startsWith(strKey)) {
                // The value starts one character past the key, which skips the "=" separator.
                value = kvs[i].substring(strKey.length() + 1);
                // The matched slot in the caller's array is blanked in place, so the array passed
                // in is changed.
                kvs[i] = "";
            } else if (!StringUtils.isEmpty(kvs[i])) {
                args.add(kvs[i]);
            }
        }

        if (value != null) {
            args.add(strKey + "=" + value);
        }

        if (args.size() > 0) {
            return args.toArray(new String[args.size()]);
        }

        return null;
    }

    /**
     * 底层打点方法
     */
    void commitEventInternal(Date date, String pageName, int eventId, String arg1, String arg2, String arg3, String... kvs) {
        // Every record, apart from the timed and custom Page_Extend ones, reaches this method
        // through commitEvent7. Trimming happens before the emptiness checks, so an argument that
        // is only whitespace still counts as present.
        if (!StringUtils.isEmpty(pageName)) {
            pageName = pageName.trim();
        }

        if (!StringUtils.isEmpty(arg1)) {
            arg1 = arg1.trim();
        }

        if (!StringUtils.isEmpty(arg2)) {
            arg2 = arg2.trim();
        }

        if (!StringUtils.isEmpty(arg3)) {
            arg3 = arg3.trim();
        }


        // 后台模式下不允许页面事件
        if (engine.getSdkConfig().isBackgroundMode() && (eventId >= 2000 && eventId <= 3000 || eventId == 1010 || eventId == 1009)) {
            // Reached in background mode for ids 2000–3000, 1009 and 1010. The event is dropped,
            // and only debug or test builds log it.
            if (engine.getConfigManager().isDebugOrTest()) {
                TbsLogger.logError(1, "EventID is not permitted in background mode[" + "TBSSE" + "].", "Buried in background mode, does not allow page event.");
            }

            return;
        }


        // 获取默认appKey
        String sdkPage = engine.getConfigManager().getAppKey();
        // 当前appKey不为空且不等于默认appKey
        if (!StringUtils.isEmpty(currentPage) && !sdkPage.equals(currentPage)) {
            // Runs when the active app key is not the configured one. The previous key is appended
            // as ",_fak=..." to the last kv entry, or becomes the only entry, and the caller's
            // array is changed in place.
            if (!StringUtils.isEmpty(previousPage)) {
                if (kvs != null && kvs.length > 0) {
                    String mergeKv = kvs[kvs.length - 1];
                    if (previousPage != null) {
                        mergeKv = mergeKv + ",_fak=" + previousPage;
                    }

                    kvs[kvs.length - 1] = mergeKv;
                } else if (previousPage != null) {
                    kvs = new String[]{"_fak=" + previousPage};
                }
            }
        } else if (sdkPage.equals(currentPage) && !StringUtils.isEmpty(previousPage) && !previousPage.equals(sdkPage)) {
            // Runs when returning to the configured key from a different one. For example, with
            // previousPage "k2", currentPage equal to the configured key and kvs ["a=1"], the kvs
            // become ["a=1,_fak=k2"]. A null currentPage matches neither branch, so no tag is
            // added.
            if (kvs != null && kvs.length > 0) {
                String mergeKv = kvs[kvs.length - 1];
                if (previousPage != null) {
                    mergeKv = mergeKv + ",_fak=" + previousPage;
                }

                kvs[kvs.length - 1] = mergeKv;
            } else {
                if (previousPage != null) {
                    kvs = new String[]{"_fak=" + previousPage};
                }
            }
        }

        if (StringUtils.isEmpty(pageName)) {
            // A record without a page name is attributed to the page the session tracker last
            // entered.
            pageName = engine.getSessionTracker().getPageUrl();
        }
        String curPage = pageName;

        // 包名形式的页面键转换为页面名
        if (!StringUtils.isEmpty(curPage) && curPage.startsWith("com.") && !curPage.startsWith("Page_")) {
            // A page key in package form ("com...") is replaced by the name stored under it by
            // createPage. If no name is stored, curPage may end up empty and the record is refused
            // below.
            curPage = engine.getSessionTracker().getPageValue(curPage);
        }

        // For example, "Home" becomes "Page_Home". The "-" placeholder is left as it is, so the
        // check below refuses it.
        if (!StringUtils.isEmpty(curPage) && !curPage.equals("-") && !curPage.startsWith("Page_")) {
            curPage = "Page_" + curPage;
        }

        if (!StringUtils.isEmpty(curPage) && !curPage.equals("-")) {
            // Validation runs on the raw pageName and arguments, not on the normalized curPage.
            if (!LogUtils.isValidArgs(pageName, eventId, arg1, arg2, arg3, kvs)) {
                TbsLogger.logError(1, "TraceFormatError", String.format("Args can not contain the \"dep\" and \"idx\".PageName,arg1,arg2,arg3 can not contain \"||\" and \"\\n\".\n(PageName:%s,EventID:%s,arg1:%s,arg2:%s,arg3:%s,kvs:%s)", pageName, eventId, arg1, arg2, arg3, LogUtils.join(kvs)));
                return;
            }
            // 调试模式下校验页面名
            if (engine.getConfigManager().isDebugOrTest()) {
                if (curPage.contains("_")) {
                    // The code 95 is '_'. The part after the first underscore is checked, so
                    // "Page_Home" checks "Home".
                    int firstIndex = curPage.indexOf(95);
                    if (firstIndex > 0) {
                        engine.getValidator().checkPageName(curPage.substring(firstIndex + 1));
                    }
                } else {
                    engine.getValidator().checkPageName(curPage);
                }
            }


            // Missing arguments are written as the "-" placeholder from here on. The control
            // branch below relies on this when it tests arg1.
            if (StringUtils.isEmpty(arg1)) {
                arg1 = "-";
            }

            if (StringUtils.isEmpty(arg2)) {
                arg2 = "-";
            }

            if (StringUtils.isEmpty(arg3)) {
                arg3 = "-";
            }

            // The operation recorder gets the record before the branch split, with kvs that
            // already carry any "_fak" tag but before the reserved keys are extracted.
            engine.getOperationRecorder().add(curPage, eventId, arg1, arg2, arg3, kvs);

            // 控件事件(2100-2200)走else分支
            if (eventId > 2200 || eventId < 2100 || (eventId & 2100) != 2100) {
                // Each reserved key is reduced to one entry and moved to the end. After the five
                // calls they sit last in the order _ak, _av, _pak, _sv, _sak.
                kvs = extractKvArgs("_ak", kvs);
                kvs = extractKvArgs("_av", kvs);
                kvs = extractKvArgs("_pak", kvs);
                kvs = extractKvArgs("_sv", kvs);
                kvs = extractKvArgs("_sak", kvs);


                if (engine.getEventTracer().trace(date, eventSequence, curPage, eventId, arg1, arg2, arg3, kvs)) {
                    eventSequence++;
                }


                if (eventId == 1003 || eventId == 1002 || eventId == 1009) {
                    if (callback != null) {
                        callback.onEventHandled(eventId);
                    }
                }

            } else {
                // arg1 was already defaulted to "-" above, so this refuses control events whose
                // name is missing as well as ones passed as "-".
                if (!StringUtils.isEmpty(arg1) && !arg1.equals("-")) {
                    if (engine.getConfigManager().isDebugOrTest()) {
                        if (arg1.contains("-")) {
                            // The code 45 is '-'. Control arguments are built as "name-value", and
                            // the part after the first dash is checked, so "Btn-ok" checks "ok".
                            int index = arg1.indexOf(45);
                            if (index > 0) {
                                engine.getValidator().checkControlName(arg1.substring(index + 1));
                            }
                        } else {
                            engine.getValidator().checkControlName(arg1);
                        }
                    }


                    // An argument ending in '-', as built from an empty value, is dropped without
                    // any log.
                    if (!arg1.endsWith("-")) {
                        // The control name is the page name cut at its last ':' followed by "_"
                        // and arg1. For example, "Page_Home:2" with "Btn-ok" gives
                        // "Page_Home_Btn-ok".
                        int index = curPage.lastIndexOf(":");
                        String controlName;
                        if (index >= 0) {
                            controlName = curPage.substring(0, index) + "_" + arg1;
                        } else {
                            controlName = curPage + "_" + arg1;
                        }

                        // The caller's arg2 is replaced by the previously recorded control name,
                        // which gives a chain of consecutive control events.
                        String idx = engine.getSessionTracker().getLastControlName();
                        if (StringUtils.isEmpty(idx)) {
                            idx = "-";
                        }

                        String[] sdkKvps = null;
                        // Kept kvs are looked up under the raw page key when the page was given in
                        // package form, or under the current page key when the record targets the
                        // current page URL.
                        if (pageName != null) {
                            // 如果页面名称为包名
                            if (pageName.startsWith("com.")) {
                                sdkKvps = engine.getSessionTracker().getValues(pageName);
                            } else if (pageName.equals(engine.getSessionTracker().getPageUrl())) {
                                sdkKvps = engine.getSessionTracker().getValues(engine.getSessionTracker().getPageKey());
                            }
                        }

                        // The caller's kvs come first and the kept kvs after them; the arrays are
                        // copied into a new one.
                        if (sdkKvps != null) {
                            String[] resolvedKvs = engine.getSessionTracker().getKvPairs(sdkKvps);
                            if (resolvedKvs != null) {
                                if (kvs == null) {
                                    kvs = resolvedKvs;
                                } else {
                                    String[] merged = new String[resolvedKvs.length + kvs.length];
                                    System.arraycopy(kvs, 0, merged, 0, kvs.length);
                                    System.arraycopy(resolvedKvs, 0, merged, kvs.length, resolvedKvs.length);
                                    kvs = merged;
                                }
                            }
                        }


                        kvs = extractKvArgs("_ak", kvs);
                        kvs = extractKvArgs("_av", kvs);
                        kvs = extractKvArgs("_pak", kvs);
                        kvs = extractKvArgs("_sv", kvs);
                        kvs = extractKvArgs("_sak", kvs);


                        if (engine.getEventTracer().trace(date, eventSequence, curPage, eventId, controlName, idx, arg3, kvs)) {
                            ++eventSequence;
                        }

                        // 记录控件名
                        engine.getSessionTracker().setLastControlName(controlName);
                    }
                } else {
                    TbsLogger.logError(1, "ControlNameUndefinedException", "The controls buried point, check the transmission control name is the empty value or '-'");
                }

            }
        } else if (engine.getConfigManager().isDebugOrTest() && !engine.getSdkConfig().isBackgroundMode()) {
            // The missing-page error is logged only in debug or test builds while not in
            // background mode; otherwise the record is dropped without a log.
            TbsLogger.logError(1, "PageNameUndefinedException", String.format("Please call enterWithPageName(TBS.Page.enterWithPageName) method first.(EentID:%s,arg1:%s,arg2:%s,arg3:%s)", eventId, arg1, arg2, arg3));
        }
    }

    private static Properties encodeProperties(Properties properties) {
        // Returns a new Properties with keys and values URL-encoded as UTF-8, so "a b" becomes
        // "a+b". Non-String keys and pairs with an empty key or value are dropped. A null input is
        // returned as null.
        if (properties != null) {
            Properties newProperties = new Properties();

            for (Object key : properties.keySet()) {
                if (key instanceof String) {
                    Object value = properties.get(key);
                    String keyStr = StringUtils.asString(key);
                    String valueStr = StringUtils.asString(value);
                    if (!StringUtils.isEmpty(keyStr) && !StringUtils.isEmpty(valueStr)) {
                        String encodeKey;

                        try {
                            encodeKey = URLEncoder.encode(keyStr, "UTF-8");
                            String encodeValue = URLEncoder.encode(valueStr, "UTF-8");
                            newProperties.setProperty(encodeKey, encodeValue);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            properties = newProperties;
        }

        return properties;
    }

    public void commitCustomEvent(Date date, String eventId, Properties properties) {
        // Records event 19999 on "Page_Extend" with the custom id as arg1, "-" as arg2 and "0" as
        // arg3, since there is no duration, and the encoded properties as kvs.
        if (!LogUtils.isAlphanumeric(eventId)) {
            TbsLogger.logError(1, "EventIDInvalidError", "The EventID of commitEvent() has invalid character!");
        } else {
            properties = encodeProperties(properties);
            this.commitEventInternal(date, "Page_Extend", 19999, eventId, (String) null, "0", PropertiesUtils.toKvs(properties));
        }
    }

    private void commitTimedEvent(Date date, String eventId, long timestamp1, long timestamp2, Properties parameter1, Properties parameter2) {
        // The duration is the second time minus the first, and a negative result is written as
        // "0". For example, a begin at 1000 ms and an end at 3500 ms give arg3 "2500".
        long du = timestamp2 - timestamp1;
        this.commitEventInternal(date, "Page_Extend", 19999, eventId, (String) null, (du < 0L ? 0L : du) + "", PropertiesUtils.toKvs(encodeProperties(PropertiesUtils.merge(parameter2, parameter1))));
    }

    public void beginEvent(Date date, String eventId, Properties properties) {
        // Either call order is accepted. If an end is already waiting for this id, the pair is
        // recorded at once; otherwise a begin timer is stored to wait for endEvent.
        if (!LogUtils.isAlphanumeric(eventId)) {
            TbsLogger.logError(1, "EventIDInvalidError", "The EventID of commitEvent() has invalid character!");
        } else {
            // Reaching the limit discards every pending half, not only the oldest ones.
            if (this.timedEvents.size() > 2000) {
                this.timedEvents.clear();
            }

            if (this.timedEvents.containsKey(eventId)) {
                EventTimer timer = this.timedEvents.get(eventId);
                this.timedEvents.remove(eventId);
                if (timer != null && !timer.isBegin()) {
                    // The waiting timer holds the end time, so the current date is passed as the
                    // begin time. The begin properties go first and the end properties second, the
                    // same order endEvent uses.
                    this.commitTimedEvent(date, eventId, date.getTime(), timer.getTimestamp(), properties, timer.getProperties());
                    return;
                }
            }

            // A second begin before any end replaces the first one, so the later start time is the
            // one measured.
            EventTimer timer = new EventTimer();
            timer.setTimestamp(date.getTime());
            timer.setProperties(properties);
            timer.markBegin();
            this.timedEvents.put(eventId, timer);
        }
    }

    public void endEvent(Date date, String eventId, Properties properties) {
        if (!LogUtils.isAlphanumeric(eventId)) {
            // An invalid id also discards any half that is pending under it.
            if (this.timedEvents.containsKey(eventId)) {
                this.timedEvents.remove(eventId);
            }

            TbsLogger.logError(1, "EventIDInvalidError", "The EventID of commitEvent() has invalid character!");
        } else {
            if (this.timedEvents.containsKey(eventId)) {
                EventTimer timer = this.timedEvents.get(eventId);
                this.timedEvents.remove(eventId);
                if (timer != null && timer.isBegin()) {
                    // The stored begin time comes first and the current date second, giving end
                    // minus begin.
                    this.commitTimedEvent(date, eventId, timer.getTimestamp(), date.getTime(), timer.getProperties(), properties);
                    return;
                }
            }

            // An end that arrives first is stored and waits for a matching beginEvent, and a later
            // end replaces it.
            EventTimer timer = new EventTimer();
            timer.setTimestamp(date.getTime());
            timer.setProperties(properties);
            timer.markEnd();
            this.timedEvents.put(eventId, timer);
        }
    }


    public void commitEvent7(Date date, String pageName, int eventId, Object arg1, Object arg2, Object arg3, String... kvs) {
        // Ids of zero or below are dropped without a log. Object arguments are turned into strings
        // with ValueUtils before the shared pipeline runs.
        if (eventId > 0) {
            this.commitEventInternal(date, pageName, eventId, ValueUtils.toStringValue(arg1), ValueUtils.toStringValue(arg2), ValueUtils.toStringValue(arg3), kvs);
        }

    }

    public void updatePageProperties(String pageName, Properties properties) {
        // Creates the entry when it is missing. enterPage reuses that entry and so keeps these
        // properties until leavePage sends them. The key must match the page key later passed to
        // enterPage and leavePage.
        synchronized (lock) {
            PageState state;
            if (pageStates.containsKey(pageName)) {
                state = pageStates.get(pageName);
            } else {
                state = new PageState();
                pageStates.put(pageName, state);
            }

            if (state != null) {
                Properties result = state.getProperties2();
                // New values overwrite existing keys through putAll. When either side is null, the
                // given object simply replaces the stored one, so passing null clears it.
                if (result != null && properties != null) {
                    result.putAll(properties);
                    properties = result;
                }

                state.setProperties2(properties);
            }

        }
    }

    public void enterPageByKey(Date date, String pageKey, String... args) {
        if (StringUtils.isEmpty(pageKey) || pageKey.equals("-")) {
            TbsLogger.logError(1, "PageKeyUndefinedException", "Please check the page key is empty or '-'.");
        } else {
            // The stored name may be empty; enterPage then uses the page key as the name.
            String pageName = engine.getSessionTracker().getPageValue(pageKey);
            enterPage(date, pageKey, pageName, args);
        }
    }

    private String[] concatArgs(String[] kvs, String[] other) {
        // The result holds kvs first and then other. When one side is null or empty, the other
        // array is returned as it is, which may itself be null or empty, and nothing is copied.
        if (kvs != null && kvs.length != 0) {
            if (other != null && other.length != 0) {
                String[] result = new String[kvs.length + other.length];
                System.arraycopy(kvs, 0, result, 0, kvs.length);
                System.arraycopy(other, 0, result, kvs.length, other.length);
                return result;
            } else {
                return kvs;
            }
        } else {
            return other;
        }
    }

    private String[] mergeArgs(String[] kvs, Properties properties) {
        // Each property becomes a "key=value" entry appended after kvs, and pairs with an empty
        // key or value are skipped. Their order follows the keySet iteration order of Properties.
        if (properties != null) {
            Set<Object> set = properties.keySet();
            List<String> list = new LinkedList();

            for (Object key : set) {
                String keyStr = StringUtils.asString(key);
                String valueStr = StringUtils.asString(properties.get(key));
                if (!StringUtils.isEmpty(keyStr) && !StringUtils.isEmpty(valueStr)) {
                    list.add(keyStr + "=" + valueStr);
                }
            }

            if (list.size() > 0) {
                kvs = this.concatArgs(kvs, list.toArray(new String[list.size()]));
            }
        }

        return kvs;
    }

    private static String getAppKeyArg(String... kvps) {
        // Returns the value of the first entry starting with "_ak", read from one character past
        // the key, so "_ak=123" gives "123"; returns null when there is none.
        if (kvps != null && kvps.length > 0) {
            for (String kv : kvps) {
                if (kv != null && kv.startsWith("_ak")) {
                    String value = kv.substring("_ak".length() + 1);
                    if (value != null) {
                        return value;
                    }
                }
            }
        }

        return null;
    }

    public void enterPage(Date date, String pageKey, String pageName, String... extend) {
        // currentPage and previousPage change only when the app key actually changes. Entering k1,
        // then k2, then k2 again leaves previousPage at k1 and currentPage at k2.
        String appKey = getAppKeyArg(extend);
        if (appKey != null) {
            if (!appKey.equals(currentPage)) {
                previousPage = currentPage;
                currentPage = appKey;
            }
        } else {
            String defaultAppKey = engine.getConfigManager().getAppKey();
            if (!defaultAppKey.equals(currentPage)) {
                previousPage = currentPage;
                currentPage = engine.getConfigManager().getAppKey();
            }
        }


        String newPageName = pageName;
        // An empty or "-" name falls back to the page key.
        if (!StringUtils.isEmpty(pageName) && !pageName.equals("-")) {
            newPageName = pageName;
        } else {
            newPageName = pageKey;
        }

        // Registers the key-to-name mapping that leavePage, destroyPage and enterPageByKey read
        // back through getPageValue.
        this.createPage(date, pageKey, newPageName);
        if (!newPageName.startsWith("Page_")) {
            newPageName = "Page_" + newPageName;
        }

        if (!StringUtils.isEmpty(pageKey)) {
            // Entering a different page without leaving the current one first leaves it here and
            // emits its 2001 record, unless the session is paused.
            if (!StringUtils.isEmpty(engine.getSessionTracker().getPageUrl())) {
                String lastPageKey = engine.getSessionTracker().getPageKey();
                if (!StringUtils.isEmpty(lastPageKey)
                        && !engine.getSessionTracker().isPaused()
                        && !pageKey.equals(lastPageKey)) {
                    this.leavePage(date, lastPageKey);
                }
            }

            // The referring page URL and the last control name must be read before the session
            // tracker's enterPage call replaces them.
            String arg1 = engine.getSessionTracker().getPageUrl();
            if (StringUtils.isEmpty(arg1)) {
                arg1 = "-";
            }

            String arg2 = engine.getSessionTracker().getLastControlName();
            if (StringUtils.isEmpty(arg2)) {
                arg2 = "-";
            }

            engine.getSessionTracker().enterPage(pageKey, newPageName);
            String[] sdkKvps = engine.getSessionTracker().getValues(pageKey);
            if (sdkKvps != null) {
                // Values kept for this page with keepKvs are added after the caller's extras.
                extend = this.concatArgs(extend, engine.getSessionTracker().getKvPairs(sdkKvps));
            }

            // The background flag is set by leavePage or onScreenOff. The first enter after that
            // clears the flag and emits 1009, adding "_ak" when the active key is not the
            // configured one.
            if (engine.getSdkConfig().isAppInBackground() && !engine.getSdkConfig().isBackgroundMode()) {
                String[] kvs = null;
                if (!engine.getConfigManager().getAppKey().equals(currentPage)) {
                    kvs = new String[]{"_ak=" + currentPage};
                }

                engine.getSdkConfig().setAppInBackground(false);
                // The session tracker already points at the new page, so "Page_Usertrack" is used
                // only when its page URL is empty.
                if (StringUtils.isEmpty(engine.getSessionTracker().getPageUrl())) {
                    this.commitEvent7(date, "Page_Usertrack", 1009, (String) null,
                            (Object) null, (Object) null, kvs);
                } else {
                    this.commitEvent7(date, engine.getSessionTracker().getPageUrl(), 1009, (String) null,
                            (Object) null, (Object) null, kvs);
                }
            }

            synchronized (lock) {
                PageState state;
                // An entry created by updatePageProperties is reused, so its properties survive.
                // The enter date, referrer, last control and extras are overwritten on it.
                if (pageStates.containsKey(pageKey)) {
                    state = pageStates.get(pageKey);
                } else {
                    state = new PageState();
                }

                if (state != null) {
                    state.setDate(date);
                    state.setArg2(arg2);
                    state.setArg1(arg1);
                    state.setKvs(extend);
                    if (pageStates.containsKey(pageKey)) {
                        pageStates.remove(pageKey);
                    }

                    pageStates.put(pageKey, state);
                }
            }

            // Starts the upload session once, using the wall-clock time rather than the event
            // date.
            if (engine.getSdkConfig().isFirstEnter()) {
                engine.getUploadScheduler().onSessionStart(System.currentTimeMillis());
                engine.getSdkConfig().setFirstEnter(false);
            }

        } else {
            TbsLogger.logError(1, "PageKeyUndefinedException", "Please check the enter method passed the name of the page is empty value or '-'");
        }
    }

    public void leavePage(Date date, String pageKey, String... kvs) {
        if (!StringUtils.isEmpty(pageKey)) {
            // A page key with no stored name is logged, and the method returns early, which skips
            // the screen-off check at the end.
            String pageName = engine.getSessionTracker().getPageValue(pageKey);
            if (!StringUtils.isEmpty(pageName) && !pageName.equals("-")) {
                boolean isSwitch = false;
                // 判断前台组件是否属于其他应用
                ComponentName cn = AppUtils.getTopComponent(engine.getContext());
                if (cn != null) {
                    Log.i("PackageName", "packagename=" + cn.getPackageName());
                    if (!cn.getPackageName().equals(engine.getContext().getPackageName())) {
                        //  不相等， 跳转切换目标应用
                        isSwitch = true;
                    }
                }

                // The record is sent only when the session tracker accepts the leave, and the
                // duration comes from that tracker.
                if (engine.getSessionTracker().leavePage(pageKey)) {
                    long du = engine.getSessionTracker().getLastDuration();
                    synchronized (this.lock) {
                        PageState state = this.pageStates.get(pageKey);
                        if (state != null) {
                            // The kvs are ordered as the caller's leave kvs, then the extras
                            // stored at enter, then the page properties as key=value.
                            String[] result = this.mergeArgs(this.concatArgs(kvs, state.getKvs()), state.getProperties2());
                            // The 2001 record carries the enter date, the referrer and the last
                            // control name captured at enter, and the page duration as arg3.
                            // Removing the state means a repeated leave sends nothing.
                            this.commitEvent7(state.getDate(), pageName, 2001, state.getArg1(), state.getArg2(), du, result);
                            this.pageStates.remove(pageKey);
                        }
                    }

                     // 如果跳转到其他应用，进入后台
                    if (isSwitch) {
                        // A switch to another app emits 1010 with the consumed page duration. It
                        // then sends traffic stats, marks the app as in background, flushes, flags
                        // the page and pauses upload, in that order.
                        String[] params = null;
                        if (!engine.getConfigManager().getAppKey().equals(currentPage)) {
                            params = new String[]{"_ak=" + currentPage};
                        }

                        this.commitEvent7(date, pageName, 1010, engine.getSessionTracker().consumePageDuration(), (Object) null, (Object) null, params);
                        engine.getUploadScheduler().commitTrafficStats("Page_Usertrack");
                        engine.getSdkConfig().setAppInBackground(true);
                        this.flushSession();
                        engine.getSessionTracker().markPageFlag(pageKey);
                        engine.getUploadScheduler().pauseSession();
                    }
                }

            } else {
                TbsLogger.logError(1, "PageNameUndefinedException", String.format("PageName is empty. ((PageKey:%s).)", pageKey));
                return;
            }
        } else {
            TbsLogger.logError(1, "PageKeyUndefinedException", "Please check page Key passed to the leave method is empty");
        }

        // Runs after every leave that did not return early, including an empty page key. API level
        // 7 or above is required before the screen state is checked.
        if (!engine.getSdkConfig().isAppInBackground() && DeviceUtils.getSdkVersion() >= 7) {
            if (DeviceUtils.isScreenOff(engine.getContext())) {
                this.onScreenOff(date);
            }
        }

    }

    private void onScreenOff(Date date) {
        // The background-flag guard limits 1010 to once per foreground period, whichever of
        // leavePage or this method sends it first. The screen-off status is persisted in the
        // common store.
        if (!engine.getSdkConfig().isAppInBackground()) {
            this.commitEvent7(date, "Page_Usertrack", 1010, engine.getSessionTracker().consumePageDuration(), (Object) null, (Object) null, (String[]) null);
            engine.getUploadScheduler().commitTrafficStats("Page_Usertrack");
            PersistentStore store = engine.getStoreManager().getCommonStore();
            if (store != null) {
                store.putString("APP_STATUS", APPSTATUS.SCREEN_OFF.toString());
                store.commit();
            }

            engine.getSdkConfig().setAppInBackground(true);
            this.flushSession();
        }
    }

    private void flushSession() {
        // Flushes the upload buffers with state 8, then commits the common store.
        this.sendSessionEvent(8);
        PersistentStore store = engine.getStoreManager().getCommonStore();
        if (store != null) {
            store.commit();
        }

    }

    public void destroyPage(Date date, String pageKey, String... kvpStrings) {
        // Only checks and logs; no record is sent. A page the tracker knows but with no enter time
        // (zero or less) is reported as not entered.
        if (!StringUtils.isEmpty(pageKey)) {
            String pageName = engine.getSessionTracker().getPageValue(pageKey);
            if (!StringUtils.isEmpty(pageName) && !pageName.equals("-")) {
                long timestamp = engine.getSessionTracker().getEnterTime(pageKey);
                if (engine.getSessionTracker().containsPage(pageKey) && timestamp <= 0L) {
                    TbsLogger.logError(1, "Method is not called Exception", String.format("Please call TBS.Page.enter first(PageKey:%s).", pageKey));
                }

            } else {
                TbsLogger.logError(1, "PageNameUndefinedException", String.format("PageName is empty. ((PageKey:%s).)", pageKey));
            }
        } else {
            TbsLogger.logError(1, "PageKeyUndefinedException", "Please check page Key passed to the destroy method is empty");
        }
    }

    public void createPage(Date date, String pageKey, String pageName) {
        // Stores the name with the "Page_" prefix, so "Home" and "Page_Home" map to the same name.
        if (!StringUtils.isEmpty(pageKey)) {
            if (!StringUtils.isEmpty(pageName) && !pageName.equals("-")) {
                String newPageName = pageName;
                if (!pageName.startsWith("Page_")) {
                    newPageName = "Page_" + pageName;
                }

                engine.getSessionTracker().putPageValue(pageKey, newPageName);
            } else {
                TbsLogger.logError(1, "PageNameUndefinedException", String.format("Please check PageKey corresponding page has defined(PageKey:%s).", pageKey));
            }
        } else {
            TbsLogger.logError(1, "PageKeyUndefinedException", "Please check page Key passed to the create method is empty");
        }
    }

    /**
     * 设置app渠道
     */
    public void setChannel(String channel) {
        // Only the part before the first '@' is kept, so "store@v2" becomes "store"; an '@' at
        // position 0 leaves the value whole.
        if (!StringUtils.isEmpty(channel)) {
            if (!LogUtils.isSafe(channel)) {
                TbsLogger.logError(1, "ArgsError", "Channel can not be '\\n' or \"||\"");
            } else {
                int pos = channel.indexOf("@");
                if (pos > 0) {
                    channel = channel.substring(0, pos);
                }

                engine.getConfigManager().setChannel(channel);
            }
        }
    }

    /**
     * 更新session
     */
    public void updateSessionProperties(Properties properties) {
        // Passed straight to the session tracker.
        engine.getSessionTracker().updateSessionProperties(properties);
    }

    /**
     * 关闭crash监听
     */
    public void turnOffCrashHandler() {
        // The crash-handler methods from here on hand their arguments to the engine's crash
        // handler unchanged.
        engine.getCrashHandler().turnOff();
    }

    /**
     * 解除effect
     */
    public void disableCrashEffect() {
        engine.getCrashHandler().disableEffect();
    }

    public void resetCrashHandler() {
        engine.getCrashHandler().restorePreviousHandler();
    }

    public void enableCrashHandler() {
        engine.getCrashHandler().turnOn();
    }

    public void setRestartOnCrash(Activity oomActivity, int arg0, int arg1) {
        engine.getCrashHandler().withRestart(oomActivity, arg0, arg1);
    }

    public void setCrashToastStyle(int arg0, String arg1) {
        engine.getCrashHandler().setToastStyle(arg0, arg1);
    }

    public void setOnCrashCaughtListener(TBS.CrashHandler.OnCrashCaughtListener listener) {
        engine.getCrashHandler().setOnCrashCaughtListener(listener);
    }

    public void setOnDaemonCrashCaughtListener(String daemonName, TBS.CrashHandler.OnDaemonThreadCrashCaughtListener listener) {
        engine.getCrashHandler().setOnDaemonCrashCaughtListener(daemonName, listener);
    }

    public void setOnDaemonCrashCaughtListener(TBS.CrashHandler.OnDaemonThreadCrashCaughtListener listener) {
        engine.getCrashHandler().setOnDaemonCrashCaughtListener(listener);
    }

    public void removeDaemonCrashCaughtListener(String daemonName) {
        engine.getCrashHandler().removeDaemonCrashCaughtListener(daemonName);
    }

    public void setContinueWhenDaemonThreadUncaughException() {
        engine.getCrashHandler().setContinueWhenDaemonThreadUncaughException();
    }

    public void commitDownloadEvent(Date date, String category, String id, long bytes, long timeMs, boolean isContinue) {
        this.commitDownloadEventInternal(date, category, id, bytes, timeMs, (String) null, (String) null, isContinue);
    }

    public void commitDownloadEventInternal(Date date, String category, String id, long bytes, long timeMs, String startTime, String endTime, boolean isContinue) {
        // The category and id must be non-empty and not "-", and the size and time must not be
        // negative. The record is event 4008 on "Page_Usertrack" with id, bytes and ms; start and
        // finish entries are added only when both times are given.
        if (!StringUtils.isEmpty(category) && !category.equals("-")) {
            if (!StringUtils.isEmpty(id) && !id.equals("-")) {
                if (bytes < 0L) {
                    TbsLogger.logError(1, "Size Format Error", "The size of the download content can not be less than 0.");
                } else if (timeMs < 0L) {
                    TbsLogger.logError(1, "Time Format Error", "Download time consumption can not be less than 0.");
                } else {
                    String[] args;
                    if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
                        args = new String[]{"start=" + startTime, "finish=" + endTime, "continue=" + isContinue, "category=" + category};
                        this.commitEvent7(date, "Page_Usertrack", 4008, id, bytes, timeMs, args);
                    } else {
                        args = new String[]{"continue=" + isContinue, "category=" + category};
                        this.commitEvent7(date, "Page_Usertrack", 4008, id, bytes, timeMs, args);
                    }
                }
            } else {
                TbsLogger.logError(1, "Item ID Error", "The download item id can not be empty or '-'.");
            }
        } else {
            TbsLogger.logError(1, "Category Name Error", "The download category can not be empty or '-'.");
        }
    }

    public void goBack() {
        // The next control event, or the next enterPage, reports this fixed name as the previous
        // control.
        engine.getSessionTracker().setLastControlName("Page_Usertrack_Button_SystemBack");
    }

    /**
     * 更新UT cookie
     */
    public void updateUTCookie(String value, Map<String, String> map) {
        engine.getCookieManager().updateUTCookie(value, map);
    }

    /**
     * 更新缓存的utsid到cookie
     */
    public void updateUTSIDToCookie(String id) {
        engine.getCookieManager().updateUTSIDToCookie(id);
    }

    public String getUtsid() {
        // Any exception from the session tracker is printed and turned into a null result.
        try {
            return engine.getSessionTracker().getSessionId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 进入控件
     */
    public void commitControlEnter(Date date, String pageKey, String controlName, String value, boolean flag) {
        // The flag is ignored, and false is always passed on.
        this.commitControlEnter(date, pageKey, controlName, value, false, (String[]) null);
    }

    public void commitControlEnter(Date date, String pageKey, String controlName, String value, boolean flag, String... extend) {
        // Event 2101, whose argument is "controlName-value", so the control branch of
        // commitEventInternal checks the part after the dash.
        this.commitEvent7(date, pageKey, 2101, controlName + "-" + value, (Object) null, (Object) null, extend);
    }

    public void commitControlEnter(Date date, String pageKey, String value, boolean flag) {
        this.commitControlEnter(date, pageKey, value, false, (String[]) null);
    }

    public void commitControlEnter(Date date, String pageKey, String value, boolean flag, String... extend) {
        // Here the page key is used as the control-name prefix, and the record goes to the current
        // page URL; for example, "Btn" and "ok" give "Btn-ok".
        String etValue = pageKey + "-" + value;

        String arg1 = engine.getSessionTracker().getPageUrl();
        this.commitEvent7(date, arg1, 2101, etValue, (Object) null, (Object) null, extend);
    }

    public void commitControlLeave(Date date, String pageKey, String propertiesString, String value, boolean flag) {
        this.commitControlLeave(date, pageKey, propertiesString, value, false, (String[]) null);
    }

    public void commitControlLeave(Date date, String pageKey, String propertiesString, String value, boolean flag, String... extend) {
        // Event 2103, built the same way as the control-enter records.
        this.commitEvent7(date, pageKey, 2103, propertiesString + "-" + value, (Object) null, (Object) null, extend);
    }

    public void commitControlLeave(Date date, String pageKey, String value, boolean flag) {
        this.commitControlLeave(date, pageKey, value, false, (String[]) null);
    }

    public void commitControlLeave(Date date, String pageKey, String value, boolean flag, String... extend) {
        String etValue = pageKey + "-" + value;

        String arg1 = engine.getSessionTracker().getPageUrl();
        this.commitEvent7(date, arg1, 2103, etValue, (Object) null, (Object) null, extend);
    }

    public void commitControlIndexed(Date date, String pageKey, String value1, String value2, int value3, boolean flag) {
        this.commitControlIndexed(date, pageKey, value1, value2, value3, false, (String[]) null);
    }

    public void commitControlIndexed(Date date, String pageKey, String value1, String value2, int value3, boolean flag, String... extend) {
        // Event 2102 carries the index as arg3. The arg2 given here is replaced by the last
        // control name in the control branch anyway.
        this.commitEvent7(date, pageKey, 2102, value1 + "-" + value2, engine.getSessionTracker().getLastControlName(), value3, extend);
    }

    public void commitControlIndexed(Date date, String pageKey, String value2, int value3, boolean flag) {
        this.commitControlIndexed(date, pageKey, value2, value3, false, (String[]) null);
    }

    public void commitControlIndexed(Date date, String pageKey, String value1, int value2, boolean flag, String... extend) {
        String values = pageKey + "-" + value1;

        this.commitEvent7(date, engine.getSessionTracker().getPageUrl(), 2102, values, engine.getSessionTracker().getLastControlName(), value2, extend);
    }

    public void commitPushArrive(Date date, String pushCategoryName) {
        // Push events 4002–4005 are recorded on "Page_Usertrack" with the category as arg1.
        if (!StringUtils.isEmpty(pushCategoryName) && !pushCategoryName.equals("-")) {
            this.commitEvent7(date, "Page_Usertrack", 4002, pushCategoryName, (Object) null, (Object) null, (String[]) null);
        } else {
            TbsLogger.logError(1, "PushArrive", "The pushCategoryName can not be empty or '-'");
        }
    }

    public void commitPushDisplay(Date date, String pushCategoryName) {
        if (!StringUtils.isEmpty(pushCategoryName) && !pushCategoryName.equals("-")) {
            this.commitEvent7(date, "Page_Usertrack", 4003, pushCategoryName, (Object) null, (Object) null, (String[]) null);
        } else {
            TbsLogger.logError(1, "PushDisplay", "The pushCategoryName can not be empty or '-'");
        }
    }

    public void commitPushView(Date date, String pushCategoryName) {
        if (!StringUtils.isEmpty(pushCategoryName) && !pushCategoryName.equals("-")) {
            this.commitEvent7(date, "Page_Usertrack", 4004, pushCategoryName, (Object) null, (Object) null, (String[]) null);
        } else {
            TbsLogger.logError(1, "PushView", "The pushCategoryName can not be empty or '-'");
        }
    }

    public void commitPushDetail(Date date, String pushCategoryName, String detail) {
        // The category is not checked here. An empty detail is recorded as "Empty", and the detail
        // is URL-encoded with the platform default charset.
        if (StringUtils.isEmpty(detail) || detail.equals("-")) {
            detail = "Empty";
        }

        this.commitEvent7(date, "Page_Usertrack", 4005, pushCategoryName, URLEncoder.encode(detail), (Object) null, (String[]) null);
    }

    public void onCaughException(Throwable throwable) {
        // The only crash call here that checks whether the handler exists.
        if (engine.getCrashHandler() != null) {
            engine.getCrashHandler().onCaughException(throwable);
        }

    }

    public void commitWeiboShare(Date date, String shareId, String shareContent) {
        // Event 5001; the share content is URL-encoded with the platform default charset, and the
        // share id is not checked.
        if (!StringUtils.isEmpty(shareContent) && !shareContent.equals("-")) {
            this.commitEvent7(date, "Page_Usertrack", 5001, shareId, URLEncoder.encode(shareContent), (Object) null, (String[]) null);
        } else {
            TbsLogger.logError(1, "WeiboShare", "The shareContent can not be empty or '-'");
        }
    }

    public void commitUserAction(Date date, String action) {
        // Event 1006 with the action as arg1 and no checks.
        this.commitEvent7(date, "Page_Usertrack", 1006, action, (Object) null, (Object) null, (String[]) null);
    }

    public void keepKvs(String pageKey, String... kvps) {
        // Kept values are read back by enterPage and by control events on the same page.
        engine.getSessionTracker().addValues(pageKey, kvps);
    }

    public void unKeepKvs(String pageKey, String... kvps) {
        engine.getSessionTracker().removeValues(pageKey, kvps);
    }

    public void putKvs(String strKey, Object value) {
        engine.getSessionTracker().putKvs(strKey, value);
    }

    public void turnOffLogFriendly() {
        engine.getConfigManager().turnOffLogFriendly();
    }

    public void turnDebug() {
        engine.getConfigManager().setLogEnabled(true);
    }

    public void resetSession() {
        // Resets the session tracker first, then clears the operation record, then finishes the
        // upload scheduler.
        TbsLogger.logInfo(2, "Exec", "resetSessionData");
        engine.getSessionTracker().reset();
        engine.getOperationRecorder().clear();
        engine.getUploadScheduler().finish();
    }

    /**
     * Receives the id of each event that triggers the callback.
     */
    public interface EventListener2 {
        void onEventHandled(int i);
    }

    /**
     * Snapshot taken at enter and read by leavePage: referrer URL (arg1), last control name
     * (arg2), enter extras, enter date, and properties from updatePageProperties.
     */
    public class PageState {
        private String arg1;
        private String arg2;
        private String[] kvs;
        private Date date = null;
        private Properties properties;

        public PageState() {
        }

        public String getArg1() {
            return this.arg1;
        }

        public void setArg1(String arg1) {
            this.arg1 = arg1;
        }

        public String getArg2() {
            return this.arg2;
        }

        public void setArg2(String arg2) {
            this.arg2 = arg2;
        }

        public String[] getKvs() {
            return this.kvs;
        }

        public void setKvs(String[] kvs) {
            this.kvs = kvs;
        }

        public Date getDate() {
            return this.date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public Properties getProperties2() {
            return this.properties;
        }

        public void setProperties2(Properties properties) {
            this.properties = properties;
        }
    }

    /**
     * Holds one half of a begin/end pair. The state is "begin" by default, and only markEnd
     * changes it to "end".
     */
    public class EventTimer {
        private long timestamp = 0L;
        private Properties properties = null;
        private String state = "begin";

        public EventTimer() {
        }

        public void setTimestamp(long time) {
            this.timestamp = time;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public void setProperties(Properties properties) {
            this.properties = properties;
        }

        public Properties getProperties() {
            return this.properties;
        }

        public void markBegin() {
            this.state = "begin";
        }

        public void markEnd() {
            this.state = "end";
        }

        public boolean isBegin() {
            return this.state.equals("begin");
        }
    }
}
