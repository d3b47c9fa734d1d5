/*
 * A pooled list of JSON events; when the list is cleaned, each pooled element goes back to the
 * shared ObjectPool before the list is emptied.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * 一次上报中的事件列表，放回对象池时连同其中的JSON一起放回
 */
public class HitDataList extends ArrayList<JSONObject> implements Poolable {

    private static final long serialVersionUID = 1L;

    @Override
    public void clean() {
        // Only elements that are themselves Poolable are released; plain JSONObjects are just
        // dropped by clear.
        for (JSONObject json : this) {
            if (json instanceof Poolable) {
                ObjectPool.getInstance().release((Poolable) json);
            }
        }
        clear();
    }

    @Override
    public void fill(Object... args) {
    }
}
