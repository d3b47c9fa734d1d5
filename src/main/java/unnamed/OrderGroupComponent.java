/*
 * Component exposing a group title from its JSON, appended to the base string.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class OrderGroupComponent extends BaseComponent2 {

	public OrderGroupComponent(JSONObject json) {
		super(json);
	}

	public String getTitle() {
		return json.getString("title");
	}

	@Override
	public String toString() {
		return super.toString() + " - OrderGroupComponent [title=" + getTitle() + "]";
	}
}
