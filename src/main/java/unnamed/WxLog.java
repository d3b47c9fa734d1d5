/*
 * Debug logger gated by a level: d writes only while logLevel is at most Log.DEBUG, so
 * initLogLevel(Log.INFO) silences it.
 */
package unnamed;

import android.util.Log;

/**
 * 旺旺模块日志，低于设定级别（android.util.Log的级别）的日志不输出
 */
public class WxLog {
    private static int logLevel = Log.DEBUG;

    public static void initLogLevel(int level) {
        logLevel = level;
    }

    public static void d(String tag, String msg) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
