/*
 * Sends a custom user-tracking event through UTAdapter, flattening the extra map into "key=value"
 * strings, and also builds a readable text of the same arguments for logging.
 */
package unnamed;

import java.util.Map;

import mtopsdk.common.util.UTAdapter;

/**
 * 提交UT自定义事件，args按"key=value"逐项传给TBS
 */
public class UserTrackCommitter {

    public static void commit(String page, int eventId, Object arg1, Object arg2, Object arg3, Map<String, String> args) {
        UTAdapter.commit(page, eventId, arg1, arg2, arg3, toKvs(args));
    }

    /**
     * 提交内容的文字说明，用于日志
     */
    public static String getCommitInfo(int eventId, Object arg1, Object arg2, Object arg3, Map<String, String> args) {
        return "eventId=" + eventId + ",arg1=" + arg1 + ",arg2=" + arg2 + ",arg3=" + arg3 + ",args=" + args;
    }

    private static String[] toKvs(Map<String, String> args) {
        if (args == null) {
            return null;
        }
        // The array is sized to the map and filled in its iteration order, so {a=1, b=2} becomes
        // ["a=1", "b=2"]. A null map is passed on as null.
        String[] kvs = new String[args.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : args.entrySet()) {
            kvs[i++] = entry.getKey() + "=" + entry.getValue();
        }
        return kvs;
    }
}
