/*
 * Static registry of monitors. The performance and package monitors start null and are set by the
 * register calls, so callers must null-check them before use. The bridge monitor is a fixed
 * logging implementation with no setter.
 */
package android.taobao.windvane.monitor;

import android.taobao.windvane.util.TaoLog;

/**
 * 各类监控的注册处。JS桥监控默认写日志，其它监控未注册时为null
 */
public class WVMonitorService {
    private static WVPerformanceMonitorInterface performanceMonitor;
    private static WVPackageMonitorInterface packageMonitor;
    private static WVJsBridgeMonitorInterface jsBridgeMonitor = new WVJsBridgeMonitorInterface() {
        @Override
        public void didCallBackAtURL(String objectName, String methodName, String url, String status) {
            TaoLog.d("WVJsBridge", objectName + "." + methodName + " " + status + " at " + url);
        }

        @Override
        public void didFireEvent(String url, String event) {
            TaoLog.d("WVJsBridge", "fire " + event + " at " + url);
        }
    };

    public static WVPerformanceMonitorInterface getPerformanceMonitor() {
        return performanceMonitor;
    }

    public static void registerPerformanceMonitor(WVPerformanceMonitorInterface monitor) {
        performanceMonitor = monitor;
    }

    public static WVPackageMonitorInterface getPackageMonitorInterface() {
        return packageMonitor;
    }

    public static void registerPackageMonitorInterface(WVPackageMonitorInterface monitor) {
        packageMonitor = monitor;
    }

    public static WVJsBridgeMonitorInterface getJsBridgeMonitor() {
        return jsBridgeMonitor;
    }
}
