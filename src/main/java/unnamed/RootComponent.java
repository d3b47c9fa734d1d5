/*
 * Adds nothing to CartComponent; it only gives the root node its own type.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 购物车根组件
 */
public class RootComponent extends CartComponent {

    public RootComponent(JSONObject c) {
        super(c);
    }
}
