/*
 * Static totals of received bytes and receive time, kept per connection type and updated under the
 * class lock.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * 按连接类型累计收到的字节数与耗时；连接已断开的请求不计入
 */
public class ConnectionStatistics {
    private static final Map<ConnType, long[]> totals = new EnumMap<ConnType, long[]>(ConnType.class);

    public static synchronized void recordOneRequestData(ConnType connType, long recDataTime, long totalSize, boolean connected) {
        // A null type or a disconnected request is dropped before the map is touched.
        if (connType == null || !connected) {
            return;
        }
        long[] total = totals.get(connType);
        if (total == null) {
            // Slot 0 accumulates bytes and slot 1 accumulates receive time. For example, two
            // requests of 100 and 50 bytes leave slot 0 at 150.
            total = new long[2];
            totals.put(connType, total);
        }
        total[0] += totalSize;
        total[1] += recDataTime;
    }
}
