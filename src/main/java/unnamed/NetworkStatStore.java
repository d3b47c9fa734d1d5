/*
 * Shared, synchronized LRU store of request statistics keyed by URL.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按url保存最近请求的统计数据，最多保留MAX_SIZE条
 */
public class NetworkStatStore {

    private static final int MAX_SIZE = 50;

    private static final Map<String, StatisticData> networkStat = Collections.synchronizedMap(
            new LinkedHashMap<String, StatisticData>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, StatisticData> eldest) {
                    return size() > MAX_SIZE;
                }
            });

    /**
     * Callers iterating over the returned map must synchronize on it.
     */
    public static Map<String, StatisticData> getNetworkStat() {
        return networkStat;
    }
}
