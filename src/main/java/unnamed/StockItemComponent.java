package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Adds nothing to CartComponent; all data access goes through the base class.
 */
public class StockItemComponent extends CartComponent {

	public StockItemComponent(JSONObject c) {
		super(c);
	}
}
