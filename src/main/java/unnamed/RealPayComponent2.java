/*
 * Reads the cart's paid total from the component's JSON data as a long, 0 when the key is missing.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 购物车实付总价(分)
 */
public class RealPayComponent2 extends CartComponent {

    public RealPayComponent2(JSONObject c) {
        super(c);
    }

    public long getPrice() {
        return data.getLongValue("price");
    }
}
