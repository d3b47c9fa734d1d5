/*
 * Listens for the anti-attack check-code validation broadcast. On a matching action it hands the
 * work to the SDK's default thread pool, where MtopAntiAttackImpl builds an interceptor for the
 * API named in the intent's source_api extra, so onReceive itself returns quickly.
 */
package mtopsdk.mtop.antiattack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

/**
 * 通过BroadcastReceiver接收防刷验证码校验广播
 */
public class CheckCodeValidateReceiver extends BroadcastReceiver {

    private static final String      TAG               = "mtopsdk.CheckCodeValidateReceiver";

    static final String              ACTION_NAME       = "mtopsdk.mtop.antiattack.checkcode.validate.broadcast_action";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent) {
            String actionName = intent.getAction();
            // The action is matched case-insensitively; intents with a blank or different action
            // are ignored.
            if (!StringUtils.isBlank(actionName) && ACTION_NAME.equalsIgnoreCase(actionName)) {
                TBSdkLog.i(TAG, "[onReceive]received AntiAttack CheckCode Validate broadcast. actionName=" + actionName);
                parseBroadCast(intent);
            }
        }
    }

    private void parseBroadCast(final Intent intent) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; getInstance is given no Context, and a missing source_api
                // extra arrives as null.
                MtopAntiAttackImpl.getInstance(null).asyncBuildInterceptorForCheckCode(intent.getStringExtra("source_api"));
            }
        };
        try {
            MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(task);
        } catch (Throwable e) {
            // If the pool refuses the task, the broadcast is logged and dropped.
            TBSdkLog.e(TAG, "[parseBroadCast]submit call CheckCodeValidateListener to ThreadPool error ---" + e);
        }
    }

}
