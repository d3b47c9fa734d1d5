/*
 * Reads a bundle's quantity and its title from the wrapped JSON object on each call.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 搭售模块 quantity
 */
public class BundleQuantityComponent extends CartComponent {

    public BundleQuantityComponent(JSONObject c) {
        super(c);
    }

    public long getQuantity() {
        // A missing quantity comes back as 0 rather than null, since getLongValue returns a
        // primitive.
        return c.getLongValue("quantity");
    }

    public String getTitle() {
        return c.getString("title");
    }

    @Override
    public String toString() {
        return super.toString() +
            " - BundleQuantityComponent [" +
            "quantity=" + getQuantity() +
            ",title=" + getTitle() +
            "]";
    }
}
