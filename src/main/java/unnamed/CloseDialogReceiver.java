/*
 * Broadcast receiver bound to one MainActivity: on the close-system-dialogs action it calls the
 * activity's closeDrawer, and it ignores any other action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.apad.activity.MainActivity;

/**
 * 系统对话框关闭（按 Home 键、打开最近任务）时收起侧边导航栏
 */
public class CloseDialogReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public CloseDialogReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is on the left of equals, so an intent with a null action is ignored rather
        // than throwing.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            activity.closeDrawer();
        }
    }
}
