/*
 * Writes each analytics event as one space-separated debug log line that joins the page, event id,
 * three arguments and the map.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * 统计埋点：只写入日志，不上报服务端
 */
public class AnalyticsHelper {
    private static final String TAG = "AnalyticsHelper";

    public static void commit(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        Log.d(TAG, page + " " + eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + args);
    }
}
