/*
 * Keeps one process-wide Context for the network layer; it stays null until init first receives a
 * non-null Context.
 */
package unnamed;

import android.content.Context;

/**
 * 网络库持有的应用 Context
 */
public class AppContext2 {
    public static Context context;

    /**
     * 只保留第一次传入的 Application Context
     */
    public static synchronized void init(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
    }
}
