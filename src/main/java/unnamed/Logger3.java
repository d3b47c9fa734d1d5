/*
 * Static logging calls that pass a caller-given tag to android.util.Log at each level, plus a
 * helper that starts logcat writing to a file.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class Logger3 {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, Throwable e) {
        Log.w(tag, e);
    }

    public static void w(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    /**
     * 调试用：把本进程的logcat写入应用缓存目录下的logcat.txt
     */
    public static void runLogcat(Context context) {
        // Always the same file in the cache directory, so each run targets logcat.txt again.
        File file = new File(context.getCacheDir(), "logcat.txt");
        try {
            // exec starts logcat as a separate process and returns at once; the process keeps
            // writing after this method ends.
            Runtime.getRuntime().exec(new String[] {"logcat", "-f", file.getAbsolutePath(), "-v", "time"});
        } catch (IOException e) {
            // A failure to start the process is only logged.
            Log.w("Logger", e);
        }
    }
}
