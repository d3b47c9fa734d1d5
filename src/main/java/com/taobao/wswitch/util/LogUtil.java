/*
 * Wraps android.util.Log with a process-wide release flag. Debug and info output is dropped after
 * setIsRelease(true), while warnings and errors always print.
 */
package com.taobao.wswitch.util;

import android.util.Log;

/**
 * 配置中心日志；发布版只输出警告和错误
 */
public class LogUtil {

    /**
     * Starts false, so everything is logged until the host switches to release mode.
     */
    private static boolean sIsRelease = false;

    public static void setIsRelease(boolean isRelease) {
        sIsRelease = isRelease;
    }

    public static void Logd(String tag, String msg) {
        if (!sIsRelease) {
            // String.valueOf turns a null message into the text null, since Log rejects a null
            // message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void Logi(String tag, String msg) {
        if (!sIsRelease) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void Logw(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
