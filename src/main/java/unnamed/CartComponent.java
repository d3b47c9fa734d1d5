/*
 * Base wrapper over one component's JSON: tag and id come from the outer object, while c and data
 * both point at its fields object.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 购物车组件基类
 */
public class CartComponent {
    protected JSONObject json;
    protected JSONObject c;
    protected JSONObject data;
    protected ComponentType type = ComponentType.NORMAL;
    CartComponent parent;

    /**
     * Leaves json null, so getTag and getId return null and notifyFieldsChanged does nothing.
     */
    public CartComponent() {
    }

    public CartComponent(JSONObject json) {
        this.json = json;
        JSONObject fields = json.getJSONObject("fields");
        // A missing fields object is created and stored in json, so data is never null here and
        // edits to it show up in json.
        if (fields == null) {
            fields = new JSONObject();
            json.put("fields", fields);
        }
        this.c = fields;
        this.data = fields;
    }

    public String getTag() {
        return json == null ? null : json.getString("tag");
    }

    public String getId() {
        return json == null ? null : json.getString("id");
    }

    /**
     * 层级结构中的上级组件，解析时设置
     */
    public CartComponent getParent() {
        return parent;
    }

    public JSONObject getFields() {
        return data;
    }

    /**
     * 字段修改后写回组件数据，提交时带上
     */
    public void notifyFieldsChanged() {
        if (json != null) {
            json.put("fields", data);
        }
    }

    @Override
    public String toString() {
        return "Component [type=" + type + ",tag=" + getTag() + ",id=" + getId() + "]";
    }
}
