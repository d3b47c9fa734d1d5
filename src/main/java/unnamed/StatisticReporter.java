package unnamed;

/**
 * 每个请求结束时收到它的统计数据
 */
public interface StatisticReporter {

    /**
     * Called with each request's statistics once the request ends.
     */
    void onReport(StatisticData data);
}
