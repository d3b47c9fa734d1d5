/*
 * Static logging front end that writes to android.util.Log with a fixed prefix, filtered by two
 * global switches. Callers pass a mode, which decides whether the switches let the message
 * through, and the public wrappers fix the level at verbose, info or error, which picks the Log
 * method.
 */
package com.taobao.statistic.core;

import android.util.Log;

import org.garnevio.android.utils.StringUtils;

public class TbsLogger {
    private static String logPrefix = "TBSEngine:";
    /**
     * Both switches start off, so mode 1 messages are dropped until either is enabled and mode 2
     * messages until debug is enabled.
     */
    private static boolean debugEnabled = false;
    private static boolean traceEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setTraceEnabled(boolean enabled) {
        traceEnabled = enabled;
    }

    /**
     * Nothing is written when the message or the tag is empty. Example: logInfo(2, "Flush",
     * "Success") prints TBSEngine:Success at info level only with debug on, while a mode 1 call
     * also prints with only trace on.
     */
    private static void log(int logMode, int logLevel, String tag,
            Object value, Throwable throwable) {
        String msg = StringUtils.valueOf(value);
        if (!StringUtils.isEmpty(msg)
                && !StringUtils.isEmpty(tag)) {
            // mode 1 logs when either flag is set, mode 2 only when debug is on, any other mode always
            if (logMode == 1
                    ? (debugEnabled || traceEnabled)
                    : (logMode != 2 || debugEnabled)) {
                msg = logPrefix + msg;
                // Levels 1 to 5 map to verbose, debug, info, warn and error; any other level is
                // dropped without output.
                switch (logLevel) {
                case 1: {
                    if (throwable != null) {
                        Log.v(tag, msg, throwable);
                    } else {
                        Log.v(tag, msg);
                    }
                    break;
                }
                case 2: {
                    if (throwable != null) {
                        Log.d(tag, msg, throwable);
                    } else {
                        Log.d(tag, msg);
                    }
                    break;
                }
                case 3: {
                    if (throwable != null) {
                        Log.i(tag, msg, throwable);
                    } else {
                        Log.i(tag, msg);
                    }
                    break;
                }
                case 4: {
                    if (throwable != null) {
                        Log.w(tag, msg, throwable);
                    } else {
                        Log.w(tag, msg);
                    }
                    break;
                }
                case 5: {
                    if (throwable != null) {
                        Log.e(tag, msg, throwable);
                    } else {
                        Log.e(tag, msg);
                    }
                    break;
                }
                default:
                    break;
                }
            }
        }
    }

    public static void logVerbose(int logMode, String tag, Object value) {
        log(logMode, 1, tag, value, null);
    }

    public static void logInfo(int logMode, String tag, Object value) {
        log(logMode, 3, tag, value, null);
    }

    public static void logError(int logMode, String tag, Object value) {
        log(logMode, 5, tag, value, null);
    }

}
