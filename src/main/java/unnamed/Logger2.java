/*
 * A single static debug call that passes the tag and message straight to Log.d.
 */
package unnamed;

import android.util.Log;

/**
 * 长连接收发的日志
 */
public class Logger2 {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
