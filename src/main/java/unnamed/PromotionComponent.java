package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Adds no behaviour of its own to BaseComponent2.
 */
public class PromotionComponent extends BaseComponent2 {
	public PromotionComponent(JSONObject json) {
		super(json);
	}
}
