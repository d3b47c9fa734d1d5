/*
 * Thin wrappers over android.util.Log. Most methods log under the fixed tag "msp"; only one d
 * overload takes its own tag.
 */
package unnamed;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "msp";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * 打印耗时点：当前时间戳加上说明
     */
    public static void time(String msg) {
        // No separator is added, so time("start") logs text such as "12345start".
        Log.i(TAG, System.currentTimeMillis() + msg);
    }

    public static void printExceptionStackTrace(Throwable e) {
        // Logs the throwable with its stack trace at warn level.
        Log.w(TAG, e);
    }
}
