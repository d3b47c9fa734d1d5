/*
 * Receives a summary of a package update: counts, timings, and an error type and message.
 */
package android.taobao.windvane.monitor;

/**
 * 离线包更新的监控
 */
public interface WVPackageMonitorInterface {
    public void allPackageApps(int updateCount, long updateTime, int successCount, long downloadTime,
            int errorType, String errorMessage);
}
