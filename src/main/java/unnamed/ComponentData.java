/*
 * Base for order component data that wraps a fastjson object. load records the root and points
 * both data and json at the same fields object inside it.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 下单组件的数据：root 为整个组件，data 与 json 都指向其中的 fields
 */
public abstract class ComponentData {
    protected JSONObject root;
    protected JSONObject data;
    protected JSONObject json;

    protected ComponentData() {
    }

    /**
     * Calls load from the constructor. Subclasses that use the no-arg constructor must call load
     * themselves before data or json are non-null.
     */
    protected ComponentData(JSONObject root) {
        load(root);
    }

    protected void load(JSONObject root) {
        this.root = root;
        JSONObject fields = root.getJSONObject("fields");
        // A missing fields entry is created and put back into root, so writes through data or json
        // show up in root.
        if (fields == null) {
            fields = new JSONObject();
            root.put("fields", fields);
        }
        this.data = fields;
        this.json = fields;
    }
}
