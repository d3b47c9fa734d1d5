package android.taobao.windvane.connect;

import android.taobao.windvane.monitor.WVPerformanceMonitorInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络代理返回的响应
 */
public class IResponse {
    private int statusCode;
    private String desc;
    private byte[] data;
    private Map<String, String> headMap = new HashMap<String, String>();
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

    public void setHeadMap(Map<String, String> headMap) {
        this.headMap = headMap != null ? new HashMap<String, String>(headMap) : new HashMap<String, String>();
    }
}
