/*
 * Mutable holder of one day's cache counters and totals; ApiCacheStatistics increments it,
 * persists and reloads each field through SharedPreferences, zeroes it on a day change, and hands
 * it to StatisticsUploader before the reset.
 */
package unnamed;

/**
 * A class to store statistics information
 */
class StatisticsDO{

    //请求总次数
    public long requestCount;
    //缓存命中次数
    public long hitCount;
    //网络请求总次数
    public long networkCount;
    //读缓存总耗时
    public long readCacheTotalTimeCost;

    //写缓存总次数
    public long writeCacheCount;
    //写缓存总耗时
    public long writeCacheTotalTimeCost;
    //写缓存总数据量
    public long writeCacheTotalSize;

    @Override
    public String toString() {
        return "ApiCacheStatisticsDO [requestCount=" + requestCount + ", hitCount=" + hitCount + ", networkCount="
            + networkCount + ", readCacheTotalTimeCost=" + readCacheTotalTimeCost + ", writeCacheCount="
            + writeCacheCount + ", writeCacheTotalTimeCost=" + writeCacheTotalTimeCost + ", writeCacheTotalSize="
            + writeCacheTotalSize + "]";
    }

}
