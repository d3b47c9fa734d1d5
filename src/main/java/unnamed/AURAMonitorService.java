/*
 * Writes each monitoring event as one space-separated warning log line, and null arguments print
 * as "null".
 */
package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * 监控埋点：只写入日志，不上报服务端
 */
public class AURAMonitorService {
    private static final String TAG = "AURAMonitor";

    public static void commit(String page, int eventId, int code, String kind, String host, Map<String, String> args) {
        Log.w(TAG, page + " " + eventId + " " + code + " " + kind + " " + host + " " + args);
    }
}
