/*
 * Process-wide registry of metrics, keyed by module and monitor point joined with '$'. The
 * concurrent map lets threads add and look up metrics without extra locking.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已注册的指标，按模块和监控点查找
 */
public class MetricRepository {

    private static final MetricRepository repo = new MetricRepository();

    private final Map<String, Metric> metrics = new ConcurrentHashMap<String, Metric>();

    public static MetricRepository getRepo() {
        return repo;
    }

    public void add(Metric metric) {
        // A second metric with the same module and point replaces the first.
        metrics.put(metric.getModule() + "$" + metric.getMonitorPoint(), metric);
    }

    /**
     * 未注册时为null
     */
    public Metric getMetric(String module, String monitorPoint) {
        return metrics.get(module + "$" + monitorPoint);
    }
}
