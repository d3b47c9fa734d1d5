/*
 * Read-only view of one option entry, rejecting a null JSON at construction.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class Option2 {

	private JSONObject json;

	public Option2(JSONObject json) {
		if (json == null) {
			throw new IllegalStateException();
		}
		this.json = json;
	}

	public int getNum() {
		// An absent num reads as 0.
		return json.getIntValue("num");
	}

	public String getTitle() {
		return json.getString("display");
	}
}
