/*
 * Static helpers that describe the device's network type and the current thread's stack for
 * exception reports.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.taobao.apad.core.APadApplication;

/**
 * 异常统计用的网络与堆栈信息
 */
public class NetworkInfoUtils {

    /**
     * 当前网络类型名(如WIFI、MOBILE)，无网络时为none
     */
    public static String getActiveNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) APadApplication.me().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager or no active network both give none. An active network
        // that is not connected still reports its type name.
        return info == null ? "none" : info.getTypeName();
    }

    public static String getThreadStackInfo(Throwable e) {
        // Thread name first, then the throwable's full stack trace from the next line on.
        return Thread.currentThread().getName() + "\n" + Log.getStackTraceString(e);
    }
}
