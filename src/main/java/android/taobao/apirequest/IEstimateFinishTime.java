/*
 * ApiConnector passes the percentage of bytes read and the request URL as msg.
 */
package android.taobao.apirequest;

/**
 * 请求进行中回报预计完成的进度
 */
public interface IEstimateFinishTime {
    public void onEstimateFinishTime(int progress, String msg);
}
