/*
 * A value bag of common monitoring dimensions, plus a helper that reads the event id entry as an
 * Integer.
 */
package unnamed;

import com.ut.mini.base.UTLogFieldsScheme;

/**
 * 监控事件的通用维度（网络、用户、事件ID），作为聚合的键
 */
public class CommonDimensions extends ValueBag {

    /**
     * 维度中的事件ID，没有或不是数字时为 null
     */
    public Integer getEventId() {
        // Looked up by the EVENTID scheme name. For example, "2101" gives 2101, while "abc" yields
        // null instead of throwing.
        String id = getValue(UTLogFieldsScheme.EVENTID.toString());
        if (id == null) {
            return null;
        }
        try {
            return Integer.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
