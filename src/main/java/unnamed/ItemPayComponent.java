/*
 * Reads price and quantity from the wrapped JSON as strings; fastjson's getString returns null for
 * a missing key.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 下单页商品的价格与数量
 */
public class ItemPayComponent extends BaseComponent2 {

	public ItemPayComponent(JSONObject json) {
		super(json);
	}

	public String getPrice() {
		return json.getString("price");
	}

	public String getQuantity() {
		return json.getString("quantity");
	}
}
