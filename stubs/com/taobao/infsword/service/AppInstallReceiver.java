// Plain stand-in for the app-security scanner's install receiver (outside code, not served): no
// scan service runs here, so installs and removals are only logged.
package com.taobao.infsword.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AppInstallReceiver", intent.getAction() + " " + intent.getDataString());
    }
}
