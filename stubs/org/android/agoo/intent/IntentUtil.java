// Stand-in for the push service's intent helper (outside code, not served): a device token got
// from another push channel is broadcast inside the app's own package.
package org.android.agoo.intent;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {

    public static final String ACTION_OTHER_CHANNEL = "org.android.agoo.intent.action.OTHER_CHANNEL";

    public static void sendOtherChannel(Context context, String deviceToken, String channelType) {
        Intent intent = new Intent(ACTION_OTHER_CHANNEL);
        intent.setPackage(context.getPackageName());
        intent.putExtra("device_token", deviceToken);
        intent.putExtra("channel_type", channelType);
        context.sendBroadcast(intent);
    }
}
