/*
 * Cart component that reads its title from the component's JSON data.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 商品规格组件
 */
public class SkuComponent extends CartComponent {

	public SkuComponent(JSONObject c) {
		super(c);
	}

	public String getTitle() {
		// Returns null when the data has no "title" key.
		return data.getString("title");
	}

	@Override
	public String toString() {
		return super.toString() + " - SkuComponent [" +
			"title=" + getTitle() +
			"]";
	}
}
