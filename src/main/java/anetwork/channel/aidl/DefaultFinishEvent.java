/*
 * Immutable record of a finished request's status code and statistics; HttpTask.sync builds one
 * and hands the same instance to its monitor and then to its callback.
 */
package anetwork.channel.aidl;

import unnamed.StatisticData;

/**
 * 请求结束：http状态码或负数的本地错误码，以及统计数据
 */
public class DefaultFinishEvent {

    private final int httpCode;
    private final StatisticData statisticData;

    public DefaultFinishEvent(int httpCode, StatisticData statisticData) {
        this.httpCode = httpCode;
        this.statisticData = statisticData;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public StatisticData getStatisticData() {
        return statisticData;
    }

    @Override
    public String toString() {
        return "DefaultFinishEvent [httpCode=" + httpCode + ", statisticData=" + statisticData + "]";
    }
}
