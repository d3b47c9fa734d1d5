/*
 * Wraps an EventType2 action sent to a window and reads single named values from that action's
 * JSON params.
 */
package unnamed;

/**
 * 发给窗口的事件，包着一个动作
 */
public class Event {

    private final EventType2 eventType;

    public Event(EventType2 eventType) {
        this.eventType = eventType;
    }

    public EventType2 getEventType() {
        return eventType;
    }

    /**
     * 取动作参数中的一项，没有则为空串
     */
    public String getDataByKey(String key) {
        // Params are null when the action has no request, and that case gives an empty string
        // rather than null.
        JsonObject params = eventType.getParams();
        return params == null ? "" : params.optString(key);
    }
}
