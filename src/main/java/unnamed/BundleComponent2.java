/*
 * Reads a cart bundle group's valid flag from the component's fields, and for invalid groups its
 * title and item count.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 购物车中的宝贝分组：失效分组带标题与失效宝贝数
 */
public class BundleComponent2 extends CartComponent {

    public BundleComponent2(JSONObject c) {
        super(c);
    }

    /**
     * 未下发 valid 时按有效处理
     */
    public boolean isValid() {
        // getBoolean returns null when valid is absent, hence the boxed type.
        Boolean valid = data.getBoolean("valid");
        return valid == null || valid;
    }

    public String getInvalidTitle() {
        return data.getString("title");
    }

    public int getInvalidCount() {
        // 0 when count is absent.
        return data.getIntValue("count");
    }

    @Override
    public String toString() {
        return super.toString() + " - BundleComponent2 [valid=" + isValid() + ",title=" + getInvalidTitle()
                + ",count=" + getInvalidCount() + "]";
    }
}
