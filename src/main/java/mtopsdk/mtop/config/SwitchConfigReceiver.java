/*
 * Listens for the config center's switch broadcast and, when the action matches the name mapped
 * for "mtopsdk_android_switch", reruns SwitchConfigManager's three update methods on the SDK
 * thread pool instead of on the thread that received the broadcast.
 */
package mtopsdk.mtop.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.wswitch.business.ConfigContainer;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

/**
 * SDK统一配置广播接收器，用于接收统一配置信息.
 */

public class SwitchConfigReceiver   extends BroadcastReceiver {
    private static final String TAG = "mtopsdk.SwitchConfigReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // The comparison ignores case, and intents with a blank or different action are
            // ignored.
            if (!StringUtils.isBlank(action)
                    && action.equalsIgnoreCase(ConfigContainer.getInstance().getIntentActionName("mtopsdk_android_switch"))) {
                TBSdkLog.i(TAG, "[onReceive]  received  broadcast. actionName=" + action);
                parseSdkSwitchConfigBroadcast();
            }
        }
    }

    private void parseSdkSwitchConfigBroadcast() {
        // Runs in this order: security list, response-sign list, lock intervals. Each method reads
        // its own key from the container.
        Runnable parseConfigTask = new Runnable() {
            @Override
            public void run() {
                SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance();
                switchConfigManager.updateSecurityAppKeyApiList();
                switchConfigManager.updateValidateRespSignApiList();
                switchConfigManager.updateIndividualApiLockIntervalMap();
            }
        };
        try {
            // If submission fails, the error is only logged and the settings keep their previous
            // values.
            MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(parseConfigTask);
            TBSdkLog.d(TAG, "submit parseSdkSwitchConfigBroadcast task to ThreadPool");
        } catch (Throwable t) {
            TBSdkLog.e(TAG, "[parseSdkSwitchConfigBroadcast]submit parseSdkSwitchConfigBroadcast task to ThreadPool error ---" + t.toString());
        }
    }

}
