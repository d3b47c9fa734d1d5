/*
 * Records byte counters from Android TrafficStats at start and stop, either device-wide or for the
 * uid of the package named by GlobalConstant.MSP_PACKAGENAME. The getters report the differences.
 * All start and stop calls share four static fields, so the latest start and stop pair determines
 * every result.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.TrafficStats;

import com.alipay.android.app.pay.GlobalConstant;

import java.util.List;

public class TrafficMonitor {
    private static long txStart = 0;
    private static long rxStart = 0;
    private static long txEnd = 0;
    private static long rxEnd = 0;

    public static void startTrafficStatistic() {
        rxStart = TrafficStats.getTotalRxBytes();
        txStart = TrafficStats.getTotalTxBytes();
    }

    public static void stopTrafficStatistic() {
        rxEnd = TrafficStats.getTotalRxBytes();
        txEnd = TrafficStats.getTotalTxBytes();
    }

    public static void startTrafficStatisticByUid(Context context) {
        int uid = getUid(context);
        rxStart = TrafficStats.getUidRxBytes(uid);
        txStart = TrafficStats.getUidTxBytes(uid);
    }

    public static void stopTrafficStatisticByUid(Context context) {
        int uid = getUid(context);
        rxEnd = TrafficStats.getUidRxBytes(uid);
        txEnd = TrafficStats.getUidTxBytes(uid);
    }
    
    private static int getUid(Context context)
    {
        // Scans the installed applications for the package; if it is not found, uid stays 0.
        int uid = 0;
        List<ApplicationInfo> applist = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo info : applist) {
            if (GlobalConstant.MSP_PACKAGENAME.equals(info.packageName)) {
                uid = info.uid;
                break;
            }
        }
        return uid;
    }

    public static long getTotalTraffic() {
        // Received plus sent bytes. For example, rx going from 1000 to 1500 and tx from 200 to 260
        // gives 500 + 60 = 560.
        return (rxEnd - rxStart) + (txEnd - txStart);
    }

    /**
     * 获取发送流量
     */
    public static long getSendTraffic() {
        return txEnd - txStart;
    }

    /**
     * 获取接收流量
     */
    public static long getRevTraffic() {
        return rxEnd - rxStart;
    }
}
