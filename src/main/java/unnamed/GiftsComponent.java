/*
 * Wraps the gifts part of an order component's data. getGifts wraps each non-null entry of the
 * "gifts" array in a CartItem and caches the list, and both checks read that list.
 */
package unnamed;

import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单页的赠品：可选的赠品列表、说明，以及最多可选的件数(maxCount，不大于0时不限)
 */
public class GiftsComponent extends BaseComponent2 {

	private List<CartItem> gifts;

	public GiftsComponent(JSONObject root) {
		super(root);
	}

	/**
	 * 赠品是数据的视图，选中状态直接写回数据
	 */
	public List<CartItem> getGifts() {
		// Built once; entries added to the "gifts" array later are not picked up.
		if (gifts == null) {
			gifts = new ArrayList<CartItem>();
			JSONArray array = data.getJSONArray("gifts");
			if (array != null) {
				for (int i = 0; i < array.size(); i++) {
					JSONObject gift = array.getJSONObject(i);
					if (gift != null) {
						gifts.add(new CartItem(gift));
					}
				}
			}
		}
		return gifts;
	}

	public String getSummary() {
		return data.getString("summary");
	}

	/**
	 * @return 是否有可选的赠品
	 */
	public Pair<Boolean, String> checkGifts() {
		// An empty list, or one with no valid gift, gives false; the message part is always null
		// here.
		for (CartItem gift : getGifts()) {
			if (gift.isValid()) {
				return new Pair<Boolean, String>(true, null);
			}
		}
		return new Pair<Boolean, String>(false, null);
	}

	/**
	 * @return 选中的件数是否不超过上限，超过时带上提示
	 */
	public Pair<Boolean, String> isValidQuantity() {
		// getIntValue gives 0 for a missing key, and any max of 0 or below means no limit. For
		// example, maxCount 2 with three selected gifts returns false with a message naming 2.
		int max = data.getIntValue("maxCount");
		int selected = 0;
		for (CartItem gift : getGifts()) {
			if (gift.isSelected()) {
				selected++;
			}
		}
		if (max > 0 && selected > max) {
			return new Pair<Boolean, String>(false, "最多可选" + max + "件赠品");
		}
		return new Pair<Boolean, String>(true, null);
	}
}
