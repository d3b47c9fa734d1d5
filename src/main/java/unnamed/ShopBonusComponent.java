/*
 * Reads hasCoupon from the component's data JSON.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 购物车店铺优惠券组件
 */
public class ShopBonusComponent extends CartComponent {

	public ShopBonusComponent(JSONObject c) {
		super(c);
	}

	public boolean isHasCoupon() {
		// getBooleanValue gives false when the key is absent.
		return data.getBooleanValue("hasCoupon");
	}

	@Override
	public String toString() {
		return super.toString() + " - ShopBonusComponent [" +
			"hasCoupon=" + isHasCoupon() +
			"]";
	}
}
