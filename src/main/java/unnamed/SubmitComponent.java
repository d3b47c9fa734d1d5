package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Adds nothing to CartComponent; the JSON goes straight to the base class.
 */
public class SubmitComponent extends CartComponent {

	public SubmitComponent(JSONObject c) {
		super(c);
	}
}
