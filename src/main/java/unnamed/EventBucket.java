/*
 * Aggregates monitor events under one set of common dimensions, keyed by page, monitor point and
 * argument. getEvent takes an event from the object pool on first use and reuses it afterwards.
 * getEvents drains the bucket and hands ownership to the caller, while clean releases every held
 * event back to the pool. Every method that touches the map is synchronized on the bucket.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一组公共维度下的事件：同一页面、监控点和参数的事件聚合为一个
 */
public class EventBucket implements Poolable {

    private final Map<String, MonitorEvent> events = new HashMap<String, MonitorEvent>();

    /**
     * 取已有的聚合事件，没有时从对象池新建一个
     */
    public synchronized MonitorEvent getEvent(Integer eventId, String page, String monitorPoint, String arg,
            Class<? extends MonitorEvent> eventClass) {
        // Joins the three parts with '$': page "p", point "m" and arg "a" give "p$m$a", and a null
        // part becomes the text "null".
        String key = page + "$" + monitorPoint + "$" + arg;
        MonitorEvent event = events.get(key);
        if (event == null) {
            event = ObjectPool.getInstance().acquire(eventClass, eventId, page, monitorPoint, arg);
            // A null from the pool is returned but not cached, so the next call for the same key
            // tries the pool again.
            if (event != null) {
                events.put(key, event);
            }
        }
        return event;
    }

    /**
     * 取出全部事件，之后桶为空；事件的归还由取的一方负责
     */
    public synchronized List<MonitorEvent> getEvents() {
        List<MonitorEvent> list = new ArrayList<MonitorEvent>(events.values());
        events.clear();
        return list;
    }

    public synchronized int getEventCount() {
        return events.size();
    }

    @Override
    public synchronized void clean() {
        for (MonitorEvent event : events.values()) {
            ObjectPool.getInstance().release(event);
        }
        events.clear();
    }

    @Override
    public void fill(Object... args) {
    }
}
