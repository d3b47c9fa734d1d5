/*
 * Reads a bundle's weight value and its title from the wrapped JSON object.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 搭售模块 重量
 */
public class BundleWeightComponent extends CartComponent {

    public BundleWeightComponent(JSONObject c) {
        super(c);
    }

    public String getTitle() {
        return c.getString("title");
    }

    public long getValue() {
        // Returns 0 when value is missing, so callers cannot tell an absent weight from a zero
        // one.
        return c.getLongValue("value");
    }

    @Override
    public String toString() {
        return super.toString() +
            " - BundleWeightComponent [" +
            "title=" + getTitle() +
            ",value=" + getValue() +
            "]";
    }
}
