/*
 * Reads the selected item count from the component's JSON data as an int, 0 when the key is
 * missing.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 购物车已选商品件数
 */
public class RealQuantityComponent extends CartComponent {

    public RealQuantityComponent(JSONObject c) {
        super(c);
    }

    public int getValue() {
        return data.getIntValue("value");
    }
}
