/*
 * Turns a received broadcast into a configuration update. The intent's action is looked up as a
 * watched configuration group, and when a non-empty group name comes back, an update event is
 * posted for it. Null intents, empty actions and actions with no watched group are only logged.
 */
package com.taobao.apad.common.configureswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;

import unnamed.ConfigureUpdateEvent;
import unnamed.ConfigureWatcherManager;

public class ConfigureBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = (intent != null) ? intent.getAction() : null;
        TaoLog.Logd("ConfigureBroadcastReceiver", "onReceive(): intent action: " + action);
        if (!StringUtils.isEmpty(action)) {
            String group = ConfigureWatcherManager.getInstance().getWatchedGroup(action);
            if (!StringUtils.isEmpty(group)) {
                TaoLog.Logd("ConfigureBroadcastReceiver", "onReceive(): post group: " + group);
                ConfigureUpdateEvent.post(group);
            }
        }
    }

}
