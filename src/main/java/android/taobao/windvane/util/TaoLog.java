/*
 * Wraps android.util.Log at four levels behind one static switch, which is on by default. Each
 * method skips the call when the switch is off or the message is null.
 */
package android.taobao.windvane.util;

import android.util.Log;

/**
 * WindVane日志输出，由日志开关控制
 */
public class TaoLog {

    /**
     * A plain static flag read by every level method; setLogSwitcher changes it for the whole
     * process.
     */
    private static boolean isPrintLog = true;

    public static boolean getLogStatus() {
        return isPrintLog;
    }

    public static void setLogSwitcher(boolean status) {
        isPrintLog = status;
    }

    public static void d(String tag, String msg) {
        if (isPrintLog && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isPrintLog && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isPrintLog && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isPrintLog && msg != null) {
            Log.w(tag, msg);
        }
    }
}
