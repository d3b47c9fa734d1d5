/*
 * Carries what a network proxy returns: the status, a description, the body, flattened headers and
 * the NetStat timing record for the request.
 */
package android.taobao.windvane.connect;

import android.taobao.windvane.monitor.WVPerformanceMonitorInterface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络代理返回的响应
 */
public class IResponse {
    private int statusCode;
    private String desc;
    private byte[] data;
    private Map<String, String> headMap = new HashMap<String, String>();
    /**
     * Allocated eagerly so callers can fill in or read timings without a null check.
     */
    public WVPerformanceMonitorInterface.NetStat mNetstat = new WVPerformanceMonitorInterface.NetStat();

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Map<String, String> getHeadersMap() {
        return headMap;
    }

    /** 同名的多个头以", "连接，无名的状态行不取 */
    public void setHeadMap(Map<String, List<String>> headMap) {
        // A fresh map is built on every call, so headers from an earlier call are dropped, and a
        // null argument leaves the map empty; e.g. {"Set-Cookie": ["a=1", "b=2"]} becomes
        // "Set-Cookie" -> "a=1, b=2".
        this.headMap = new HashMap<String, String>();
        if (headMap != null) {
            for (Map.Entry<String, List<String>> entry : headMap.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.headMap.put(entry.getKey(), TextUtils.join(", ", entry.getValue()));
                }
            }
        }
    }
}
