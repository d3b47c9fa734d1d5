/*
 * Forwards events to TBS.Ext.commitEvent; the four-argument overload passes null as arg3 and no
 * key-value pairs.
 */
package com.taobao.wswitch.util;

import com.taobao.statistic.TBS;

/**
 * 配置中心打点，交给统计SDK；统计出错不影响配置流程
 */
public class UserTrackUtil {

    public static void log(String page, int eventId, Object arg1, Object arg2) {
        log(page, eventId, arg1, arg2, null);
    }

    public static void log(String page, int eventId, Object arg1, Object arg2, Object arg3, String... kvs) {
        try {
            TBS.Ext.commitEvent(page, eventId, arg1, arg2, arg3, kvs);
        } catch (Throwable e) {
            LogUtil.Logw("ConfigContainer", "user track fail:" + e.getMessage());
        }
    }
}
