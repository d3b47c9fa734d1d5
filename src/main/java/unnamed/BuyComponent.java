/*
 * Reads the title, tips and action strings of a buy entry from the wrapped JSON object on each
 * call; any missing key yields null.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Buy 数据模型
 */

public class BuyComponent extends CartComponent {
    public BuyComponent(JSONObject c) {
        super(c);
    }

    public String getTitle() {
        return c.getString("title");
    }

    public String getTips() {
        return c.getString("tips");
    }

    public String getAction() {
        return c.getString("action");
    }

    @Override
    public String toString() {
        // Builds on the parent's text so the log shows both the shared component data and these
        // three fields.
        return super.toString() +
            " - BuyComponent [" +
            "title=" + getTitle() +
            ",tips=" + getTips() +
            ",action=" + getAction() +
            "]";
    }
}
