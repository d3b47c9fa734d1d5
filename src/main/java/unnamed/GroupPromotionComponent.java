/*
 * Component wrapper whose only accessor builds a new ValueComponent from the "groupPromotion"
 * object in its data on every call.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 店铺组合优惠：其中的优惠说明是一个值组件(groupPromotion)
 */
public class GroupPromotionComponent extends BaseComponent2 {

	public GroupPromotionComponent(JSONObject root) {
		super(root);
	}

	/**
	 * 没有优惠说明时为null
	 */
	public ValueComponent getGroupPromotionComponent() {
		JSONObject promotion = data.getJSONObject("groupPromotion");
		return promotion == null ? null : new ValueComponent(promotion);
	}
}
