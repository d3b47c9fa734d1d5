/*
 * Reads promotion fields from the cart component's JSON data: the promotion type as a string, and
 * the titles array copied element by element into a new list of strings.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车优惠信息
 */
public class PromotionComponent2 extends CartComponent {

    public PromotionComponent2(JSONObject c) {
        super(c);
    }

    public String getPromotionType() {
        return data.getString("promotionType");
    }

    /**
     * 优惠标题，没有时为null
     */
    public List<String> getTitles() {
        JSONArray titles = data.getJSONArray("titles");
        // A missing titles key gives null rather than an empty list, so callers must check for it;
        // an empty array gives an empty list.
        if (titles == null) {
            return null;
        }
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < titles.size(); i++) {
            result.add(titles.getString(i));
        }
        return result;
    }
}
