/*
 * Exposes an item's ids, validity and reason from its component JSON.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ItemComponent extends BaseComponent2 {

	public ItemComponent() {
		super();
	}

	public ItemComponent(JSONObject json) {
		super(json);
	}

	public String getItemId() {
		return json.getString("itemId");
	}

	public String getSkuId() {
		return json.getString("skuId");
	}

	public String getCartId() {
		return json.getString("cartId");
	}

	public boolean isValid() {
		Boolean isValid = json.getBoolean("valid");
		// An absent valid key counts as valid; only an explicit false marks the item invalid.
		return isValid != null ? isValid : true;
	}

	public String getReason() {
		return json.getString("reason");
	}

	@Override
	public String toString() {
		// Extends the base string with the item fields, including the defaulted validity.
		return super.toString() + " - ItemComponent [itemId=" + getItemId() + ", skuId=" + getSkuId() + ", cartId=" + getCartId()
				+ ", valid=" + isValid() + "]";
	}

}
