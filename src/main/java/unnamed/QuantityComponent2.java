/*
 * Reads quantity, bounds, step and editability from the cart component's JSON data; fastjson's
 * value getters give 0 or false when a key is missing.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 购物车商品数量
 */
public class QuantityComponent2 extends CartComponent {

    public QuantityComponent2(JSONObject c) {
        super(c);
    }

    public long getQuantity() {
        return data.getLongValue("quantity");
    }

    public long getMax() {
        return data.getLongValue("max");
    }

    public int getMin() {
        return data.getIntValue("min");
    }

    /**
     * A missing multiple reads as 0, so check it before using it as a divisor or step.
     */
    public int getMultiple() {
        return data.getIntValue("multiple");
    }

    public boolean isEditable() {
        return data.getBooleanValue("editable");
    }
}
