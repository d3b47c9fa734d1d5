// Stand-in for the GCM push client (outside code, not served): a received push intent is handed
// to the app's GCM intent service.
package com.taobao.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GCMIntentService.a(context, intent, getGCMIntentServiceClassName(context));
    }

    public String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
