/*
 * Receives notices of bridge callbacks and fired events; WVMonitorService supplies a default that
 * logs them.
 */
package android.taobao.windvane.monitor;

/**
 * JS桥调用的监控
 */
public interface WVJsBridgeMonitorInterface {
    /**
     * status为HY_SUCCESS或HY_FAILED
     */
    public void didCallBackAtURL(String objectName, String methodName, String url, String status);

    public void didFireEvent(String url, String event);
}
