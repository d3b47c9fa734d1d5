/*
 * Exposes price and quantity strings; setting the quark id also overwrites the price.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class RealPayComponent extends BaseComponent2 {

	public RealPayComponent(JSONObject json) {
		super(json);
	}

	public String getPrice() {
		return json.getString("price");
	}

	public String getQuantity() {
		return json.getString("quantity");
	}

	@Override
	public void setQuark(String quarkId) {
		// The id goes both to the data object and the price key, so getPrice returns it
		// afterwards.
		data.put("quark", quarkId);
		json.put("price", quarkId);
	}

	@Override
	public String toString() {
		return super.toString() + " - RealPayComponent [price=" + getPrice() + ", quantity=" + getQuantity() + "]";
	}
}
