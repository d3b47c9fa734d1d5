package unnamed;

import java.util.Map;

import mtopsdk.common.util.UTAdapter;

/**
 * 提交UT自定义事件，args按"key=value"逐项传给TBS
 */
public class UserTrackCommitter {

    public static void commit(String page, int eventId, Object arg1, Object arg2, Object arg3, Map<String, String> args) {
        String[] kvs = null;
        if (args != null) {
            kvs = new String[args.size()];
            int i = 0;
            for (Map.Entry<String, String> entry : args.entrySet()) {
                kvs[i++] = entry.getKey() + "=" + entry.getValue();
            }
        }
        UTAdapter.commit(page, eventId, arg1, arg2, arg3, kvs);
    }
}
