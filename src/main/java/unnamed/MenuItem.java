/*
 * One home menu entry with a title, a route URI and tips, built from literals or from a JSON
 * object with the same three keys, and written back out as JSON.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class MenuItem {
	private String title;
	private String uri;
	private String tips;

	/**
	 * A missing key leaves its field null, and HomeListAdapter treats a null title as a
	 * placeholder row.
	 */
	public MenuItem(JSONObject object) {
		title = object.getString("title");
		uri = object.getString("uri");
		tips = object.getString("tips");
	}

	public MenuItem(String title, String uri, String tips) {
		this.tips = tips;
		this.uri = uri;
		this.title = title;
	}

	public JSONObject ToJSONObject() {
		JSONObject object = new JSONObject();

		// Null or empty fields are left out, so a round trip through ToJSONObject and the JSON
		// constructor turns "" into null.
		if (getTitle() != null && !"".equals(getTitle())) {
			object.put("title", getTitle());
		}
		if (getUri() != null && !"".equals(getUri())) {
			object.put("uri", getUri());
		}
		if (getTips() != null && !"".equals(getTips())) {
			object.put("tips", getTips());
		}
		return object;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

}
