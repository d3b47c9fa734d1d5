/*
 * A pooled custom tracking event. clean resets every field, clearing the args map in place rather
 * than replacing it, so the instance can be reused. fill does nothing.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报给统计的一条自定义埋点，从 ObjectPool 取用
 */
public class CustomHit implements Poolable {
    public String page;
    public int eventId;
    public String arg1;
    public String arg2;
    public String arg3;
    public Map<String, String> args = new HashMap<String, String>();

    @Override
    public void clean() {
        page = null;
        eventId = 0;
        arg1 = null;
        arg2 = null;
        arg3 = null;
        args.clear();
    }

    @Override
    public void fill(Object... params) {
    }
}
