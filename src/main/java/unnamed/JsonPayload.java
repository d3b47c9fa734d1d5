/*
 * A fastjson object that can be pooled: clean empties it, and fill does nothing.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 可放回对象池的JSON对象，上报时装一个事件的内容
 */
public class JsonPayload extends JSONObject implements Poolable {

    @Override
    public void clean() {
        // Removes every key so that a reused instance starts empty.
        clear();
    }

    @Override
    public void fill(Object... args) {
    }
}
