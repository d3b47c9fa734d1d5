/*
 * Exposes the value string from the component JSON.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 下单页商品的优惠信息
 */
public class PromotionComponent extends BaseComponent2 {
	public PromotionComponent(JSONObject json) {
		super(json);
	}

	public String getValue() {
		return json.getString("value");
	}
}
