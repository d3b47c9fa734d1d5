/*
 * Immutable event that carries a statistics type together with an integer count for that event.
 */
package unnamed;

/**
 * SPDY 连接的统计事件，如一次连接复用及其复用次数
 */
public class SpduEvent {

    /**
     * The only event type defined so far is connection reuse.
     */
    public enum EventType {
        CONNECTIONREUSABILITY
    }

    private final EventType eventType;
    /**
     * Count that goes with the event type; for connection reuse, how many times the connection was
     * reused.
     */
    private final int reusability;

    public SpduEvent(EventType eventType, int reusability) {
        this.eventType = eventType;
        this.reusability = reusability;
    }

    public EventType getEventType() {
        return eventType;
    }

    public int getReusability() {
        return reusability;
    }
}
