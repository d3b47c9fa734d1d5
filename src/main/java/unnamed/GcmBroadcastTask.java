/*
 * Deferred handling of a GCM broadcast. When run, it compares its own runtime class name with
 * GCMBroadcastReceiver's and hands its name to GCMRegistrar.a if they differ. It then passes the
 * context, the intent and the receiver's intent-service class name to GCMIntentService.a.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.taobao.gcm.GCMBroadcastReceiver;
import com.taobao.gcm.GCMIntentService;
import com.taobao.gcm.GCMRegistrar;

public class GcmBroadcastTask implements Runnable {
    final Context context;
    final Intent intent;
    final GCMBroadcastReceiver receiver;

    public GcmBroadcastTask(GCMBroadcastReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        String gcmBroadcastReceiver = GCMBroadcastReceiver.class.getName();
        String receiverName = getClass().getName();
        if (!receiverName.equals(gcmBroadcastReceiver)) {
            GCMRegistrar.a(receiverName);
        }
        String name = this.receiver.getGCMIntentServiceClassName(this.context);
        GCMIntentService.a(this.context, this.intent, name);
    }
}
