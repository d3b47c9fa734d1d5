// Stand-in for the bundled SPDY client library (an HTTP client fork, outside code, not served):
// holds the connections that SpduHttpClient opened, closing the oldest beyond the limit and
// those kept longer than the keep-alive time; evictAll closes all it holds.
package unnamed;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SpduConnectionPool {

    private final int maxConnections;
    private final long keepAliveMillis;
    private final LinkedHashMap<HttpURLConnection, Long> connections = new LinkedHashMap<HttpURLConnection, Long>();

    public SpduConnectionPool(int maxConnections, int keepAliveMinutes, int windowSize) {
        this.maxConnections = maxConnections;
        this.keepAliveMillis = keepAliveMinutes * 60 * 1000L;
    }

    synchronized void put(HttpURLConnection conn) {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<HttpURLConnection, Long>> it = connections.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<HttpURLConnection, Long> e = it.next();
            if (connections.size() >= maxConnections || now - e.getValue() > keepAliveMillis) {
                e.getKey().disconnect();
                it.remove();
            }
        }
        connections.put(conn, now);
    }

    public synchronized void evictAll() {
        for (HttpURLConnection conn : connections.keySet()) {
            conn.disconnect();
        }
        connections.clear();
    }
}
