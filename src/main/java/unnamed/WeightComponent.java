/*
 * Cart component that exposes the "title" entry of its JSON data; toString appends that title to
 * the base description.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 商品重量组件
 */
public class WeightComponent extends CartComponent {

	public WeightComponent(JSONObject c) {
		super(c);
	}

	public String getTitle() {
		return data.getString("title");
	}

	@Override
	public String toString() {
		return super.toString() + " - WeightComponent [" +
			"title=" + getTitle() +
			"]";
	}
}
