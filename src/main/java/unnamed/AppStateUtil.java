/*
 * Tells the network layer whether this process is in the background by finding its own pid among
 * the running processes; it also passes the current user id through.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import mtopsdk.mtop.global.SDKConfig;

/**
 * 网络库读取的应用状态：是否在后台、当前用户
 */
public class AppStateUtil {

    /**
     * 本进程不是前台进程时为 true；取不到 Context 时按前台处理
     */
    public static boolean isAppBackground() {
        Context context = SDKConfig.getInstance().getGlobalContext();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // Any importance other than foreground, such as visible or service, counts as
                // background.
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // If this pid is not in the list, the process is also treated as foreground.
        return false;
    }

    public static String getUserId() {
        return AppUtil.getUserId();
    }
}
