/*
 * Reads "value" and "url" from the data object inherited from BaseComponent2; a missing key reads
 * as null through fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 下单页中显示一个值的组件，url非空时值可点击
 */
public class ValueComponent extends BaseComponent2 {

    public ValueComponent(JSONObject root) {
        super(root);
    }

    public String getValue() {
        return data.getString("value");
    }

    public String getUrl() {
        return data.getString("url");
    }
}
