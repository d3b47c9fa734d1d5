/*
 * Sends SDK log output to TLogAdapter, either through static calls or by building one message with
 * append and emitting it with d() or i(). A static flag silences debug and info output, while
 * warnings and errors are never gated by it.
 */
package mtopsdk.common.util;

import android.util.Log;

/**
 * mtopsdk日志输出，交给TLogAdapter
 */
public class TBSdkLog {

    private static boolean printLog = true;

    private final String tag;
    private final StringBuilder message = new StringBuilder();

    /** 拼接一条日志，最后以i()等输出 */
    public TBSdkLog(String tag) {
        this.tag = tag;
    }

    public TBSdkLog append(Object obj) {
        message.append(obj);
        return this;
    }

    /**
     * Emits the accumulated text without clearing it, so a second call repeats everything appended
     * so far.
     */
    public void d() {
        d(tag, message.toString());
    }

    public void i() {
        i(tag, message.toString());
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void d(String tag, String msg) {
        if (printLog) {
            TLogAdapter.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (printLog) {
            TLogAdapter.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        TLogAdapter.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        // The stack trace is appended straight after msg with no separator.
        TLogAdapter.w(tag, msg + Log.getStackTraceString(tr));
    }

    public static void e(String tag, String msg) {
        TLogAdapter.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        TLogAdapter.e(tag, msg, tr);
    }
}
