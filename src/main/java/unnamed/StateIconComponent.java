/*
 * Cart component that builds its status icons from the "iconList" array in its JSON data.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品状态图标组件
 */
public class StateIconComponent extends CartComponent {

	public StateIconComponent(JSONObject c) {
		super(c);
	}

	/**
	 * A new list per call; null or malformed entries are dropped.
	 */
	public List<PromotionIcon> getIconList() {
		List<PromotionIcon> list = new ArrayList<PromotionIcon>();
		// A missing key and an empty array both give an empty list.
		JSONArray jsonArray = data.getJSONArray("iconList");
		if (jsonArray == null || jsonArray.isEmpty()) {
			return list;
		}
		for (Object o : jsonArray) {
			if (o == null) {
				continue;
			}
			try {
				// An element that is not a JSON object fails the cast; the catch drops it together
				// with any error thrown by the PromotionIcon constructor.
				list.add(new PromotionIcon((JSONObject) o));
			} catch (Throwable t) {
			}
		}
		return list;
	}

	@Override
	public String toString() {
		// Calls getIconList, so each toString builds the icon objects again.
		return super.toString() + " - StateIconComponent [" +
			"iconList=" + getIconList() +
			"]";
	}
}
