/*
 * A cart component type that adds nothing to CartComponent beyond giving this data its own class.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 购物车降价商品
 */
public class ReduceItemComponent extends CartComponent {

    public ReduceItemComponent(JSONObject c) {
        super(c);
    }
}
