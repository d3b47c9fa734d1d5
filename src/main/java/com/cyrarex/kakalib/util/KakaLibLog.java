/*
 * Wraps android.util.Log behind one global switch, isPrintLog, which defaults to true and is
 * changed through setLogSwitcher. KaKaLibConfig.sdkGlobalInit sets it to !isReleaseMode. Each
 * level method writes under the fixed tag HUOYAN with the message formatted as tag + "#" + msg. A
 * null tag or message drops the line silently. printTime builds a timestamped line and sends it
 * through Loge.
 */
package com.cyrarex.kakalib.util;

import android.util.Log;

/**
 * 可控制整个项目中的日志的打印
 */
public final class KakaLibLog
{

    private final static String HUOYAN = "HuoYanSdk";

    /** 是否打印日志，日志开关 */
    private static boolean isPrintLog = true;

    /**
     * 判断是否日志处于打开的状态。
     * 
     * @return
     */
    public static boolean getLogStatus()
    {
        return isPrintLog;
    }

    /**
     * 设置打印日志的开关(默认是开启)
     * 
     * @param status 开关的状态值
     */
    public static void setLogSwitcher(boolean status)
    {
        isPrintLog = status;
    }

    /**
     * 日志输出，等级d<br>
     * 如果打印日志状态开启，那么打印此条日志{@link android.util.Log#d}
     * 
     * @param tag
     * @param msg
     */
    public static void Logd(String tag, String msg)
    {
        // Example: Logd("CODE", "x") with logging on writes "CODE#x" at debug level under the tag
        // "HuoYanSdk".
        if (tag != null && msg != null && isPrintLog)
        {
            Log.d(HUOYAN, tag + "#" + msg);
        }
    }

    /**
     * 日志输出，等级e<br>
     * 如果打印日志状态开启，那么打印此条日志{@link android.util.Log#e}
     * 
     * @param tag
     * @param msg
     */
    public static void Loge(String tag, String msg)
    {
        if (tag != null && msg != null && isPrintLog)
        {
            Log.e(HUOYAN, tag + "#" + msg);
        }
    }

    /**
     * 日志输出，等级i<br>
     * 如果打印日志状态开启，那么打印此条日志{@link android.util.Log#i}
     * 
     * @param tag
     * @param msg
     */
    public static void Logi(String tag, String msg)
    {
        if (tag != null && msg != null && isPrintLog)
        {
            Log.i(HUOYAN, tag + "#" + msg);
        }
    }

    /**
     * 日志输出，等级v<br>
     * 如果打印日志状态开启，那么打印此条日志{@link android.util.Log#v}
     * 
     * @param tag
     * @param msg
     */
    public static void Logv(String tag, String msg)
    {
        if (tag != null && msg != null && isPrintLog)
        {
            Log.v(HUOYAN, tag + "#" + msg);
        }
    }

    /**
     * 日志输出，等级w<br>
     * 如果打印日志状态开启，那么打印此条日志{@link android.util.Log#w}
     * 
     * @param tag
     * @param msg
     */
    public static void Logw(String tag, String msg)
    {
        if (tag != null && msg != null && isPrintLog)
        {
            Log.w(HUOYAN, tag + "#" + msg);
        }
    }

    public static void printTime(String msg)
    {

        // Checking the switch first skips building the string when logging is off. Example output:
        // "<millis> # load@threadThread:main" at error level.
        if (isPrintLog)
        {
            Thread thread = Thread.currentThread();
            String sThreadName = thread.getName();
            Loge("Time",
                            System.currentTimeMillis()
                                            + " # "
                                            + msg
                                            + "@threadThread:"
                                            + sThreadName);
        }
    }
}
