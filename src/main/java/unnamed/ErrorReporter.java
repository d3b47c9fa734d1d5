/*
 * Logs a throwable from inside the monitor, with its full stack trace at error level, instead of
 * rethrowing it.
 */
package unnamed;

import android.util.Log;

/**
 * 监控模块内部的异常只记日志，不抛回调用方
 */
public class ErrorReporter {

    public static void report(Throwable e) {
        AppLogger.logWithTag(Log.ERROR, "AppMonitor", "internal error: " + Log.getStackTraceString(e));
    }
}
