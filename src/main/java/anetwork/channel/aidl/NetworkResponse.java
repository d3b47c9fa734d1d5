/*
 * Mutable result of a network call, created empty or with only a status code and then filled in
 * through setters; HttpTask.sync fills it from the last connection result and the monitor's
 * statistics. Any field may stay null. toString reports a data length of 0 for a null body instead
 * of failing.
 */
package anetwork.channel.aidl;

import java.util.List;
import java.util.Map;

import unnamed.HttpResponse2;
import unnamed.StatisticData;

/**
 * 网络层返回：状态码(负数为本地错误)、响应头、数据及统计
 */
public class NetworkResponse implements HttpResponse2 {

    private int statusCode;
    private String desc;
    private byte[] bytedata;
    /**
     * Maps each header name to its list of values; it is stored and returned by reference, not
     * copied.
     */
    private Map<String, List<String>> connHeadFields;
    private StatisticData statisticData;

    public NetworkResponse() {
    }

    public NetworkResponse(int statusCode) {
        this.statusCode = statusCode;
    }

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

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public Map<String, List<String>> getConnHeadFields() {
        return connHeadFields;
    }

    public void setConnHeadFields(Map<String, List<String>> connHeadFields) {
        this.connHeadFields = connHeadFields;
    }

    public StatisticData getStatisticData() {
        return statisticData;
    }

    public void setStatisticData(StatisticData statisticData) {
        this.statisticData = statisticData;
    }

    @Override
    public String toString() {
        return "NetworkResponse [statusCode=" + statusCode + ", desc=" + desc + ", dataLength="
                + (bytedata == null ? 0 : bytedata.length) + "]";
    }
}
