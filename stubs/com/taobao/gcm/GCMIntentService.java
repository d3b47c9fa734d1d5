// Stand-in for the GCM push client (outside code, not served): starts the named service with the
// push intent.
package com.taobao.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GCMIntentService {

    public static void a(Context context, Intent intent, String className) {
        intent.setClassName(context, className);
        if (context.startService(intent) == null) {
            Log.e("GCMIntentService", "could not start service " + className);
        }
    }
}
