// Stand-in for the bundled SPDY client library (an HTTP client fork, outside code, not served):
// its logger, which writes through android.util.Log.
package unnamed;

import android.util.Log;

public class SpduLogger {

    public static void Logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void Logw(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** 强制输出的日志 */
    public static void Logf(String tag, String msg) {
        Log.i(tag, msg);
    }
}
