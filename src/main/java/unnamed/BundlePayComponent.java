/*
 * Reads a bundle's paid price and its label from the wrapped JSON object.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 搭售模块 实付款
 */
public class BundlePayComponent extends CartComponent {

    public BundlePayComponent(JSONObject c) {
        super(c);
    }

    public long getPrice() {
        // getLongValue yields 0 when price is absent, so a missing price and a zero price look the
        // same to callers.
        return c.getLongValue("price");
    }

    public String getPriceTitle() {
        return c.getString("priceTitle");
    }

    @Override
    public String toString() {
        return super.toString() +
            " - BundlePayComponent [" +
            "price=" + getPrice() +
            ",priceTitle=" + getPriceTitle() +
            "]";
    }
}
