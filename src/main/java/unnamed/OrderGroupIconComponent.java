/*
 * Component exposing a group title and an icon image read from a nested icon object.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class OrderGroupIconComponent extends BaseComponent2 {
	public OrderGroupIconComponent() {
		super();
	}

	public OrderGroupIconComponent(JSONObject json) {
		super(json);
	}

	public String getTitle() {
		return json.getString("title");
	}

	public String getIcon() {
		JSONObject jsonObject = json.getJSONObject("icon");
		// Returns null when there is no icon object, rather than failing on the nested lookup.
		return jsonObject != null ? jsonObject.getString("image") : null;
	}

	@Override
	public String toString() {
		return super.toString() + " - OrderGroupComponent [title=" + getTitle() + ", icon=" + getIcon() + "]";
	}

}
