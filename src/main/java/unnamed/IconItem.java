/*
 * Wraps one icon JSON object and reads its "img", "link", "name" and "title" strings on demand.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class IconItem {
	private	JSONObject json;
	
	public IconItem(JSONObject json) {
		// A null object is rejected here, so every getter can read json without a null check.
		if (json == null){
			throw new IllegalStateException();
		}
		this.json = json;
	}
	
	public String getImg() {
		return json.getString("img");
	}
	
	public String getLink() {
		return json.getString("link");
	}
	
	public String getName() {
		return json.getString("name");
	}
	
	public String getTitle() {
		return json.getString("title");
	}
	
	@Override
	public String toString() {
		return "[img=" + getImg() + ", link=" + getLink() + ", name=" + getName() + ", title=" + getTitle() + "]";
	}
}
