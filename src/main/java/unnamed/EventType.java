/*
 * Fixed table of monitor event kinds: each has an id, a report name, a default sampling rate, an
 * upload interval, a backlog trigger count and an enabled flag. All four constants share the same
 * rate, interval, trigger and flag values; only the id and the name differ.
 */
package unnamed;

/**
 * 监控事件的类型：事件ID、上报时的名字、默认采样率(万分之)、定时上传间隔(秒)、
 * 触发立即上传的积压个数，以及是否开启
 */
public enum EventType {
    /**
     * A rate of 10000 in units of 1/10000 keeps every event, uploads run every 300 seconds, and a
     * backlog of 100 triggers an immediate upload.
     */
    ALARM(6601, "alarm", 10000, 300, 100, true),
    COUNTER(6602, "counter", 10000, 300, 100, true),
    OFFLINE_COUNTER(6603, "offline_counter", 10000, 300, 100, true),
    STAT(6604, "stat", 10000, 300, 100, true);

    private final int eventId;
    private final String name;
    private final int samplingRate;
    private final int intervalSeconds;
    private final int triggerCount;
    private final boolean open;

    EventType(int eventId, String name, int samplingRate, int intervalSeconds, int triggerCount, boolean open) {
        this.eventId = eventId;
        this.name = name;
        this.samplingRate = samplingRate;
        this.intervalSeconds = intervalSeconds;
        this.triggerCount = triggerCount;
        this.open = open;
    }

    public static EventType[] getAll() {
        return values();
    }

    /**
     * 没有对应类型时为null
     */
    public static EventType fromId(int eventId) {
        // Linear scan over the constants; an id that matches none, such as 0, returns null, so
        // callers must check.
        for (EventType type : values()) {
            if (type.eventId == eventId) {
                return type;
            }
        }
        return null;
    }

    public int getId() {
        return eventId;
    }

    /**
     * Returns the same field as getId.
     */
    public int getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public int getSamplingRate() {
        return samplingRate;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    public int getTriggerCount() {
        return triggerCount;
    }

    public boolean isOpen() {
        return open;
    }
}
