/*
 * Builds the fixed home menu: addresses, orders, logistics, a blank spacer, favorite goods,
 * favorite shops and a trailing spacer. Titles and route URIs come from string resources. More
 * items can be appended from a JSON array, and the whole list can be written out as JSON.
 * HomeListAdapter reads it by position and shows entries with blank titles as spacers.
 */
package unnamed;

import android.content.Context;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.apad.R;

import java.util.ArrayList;
import java.util.List;

public class HomeList {
	private Context context = null;
	private List<MenuItem> items = new ArrayList<MenuItem>();

	public HomeList(Context context) {

		this.context = context;

		// 添加"收货地址"菜单
		items.add(new MenuItem(
				context.getString(R.string.mytao_delivery_address_title),
				context.getString(R.string.mytao_delivery_address_route_url),
				""));
		// 添加"订单"菜单
		items.add(new MenuItem(
				context.getString(R.string.mytao_order_title),
				context.getString(R.string.mytao_order_route_url),
				""));

		items.add(new MenuItem(
				context.getString(R.string.mytao_logistics_title),
				context.getString(R.string.mytao_logistics_route_url),
				""));

		// 添加"占位空白"菜单
		items.add(new MenuItem("", "", ""));

		// 添加"收藏的商品"菜单
		items.add(new MenuItem(
				context.getString(R.string.mytao_favoritegoods_title),
				context.getString(R.string.mytao_favoritegoods_route_url),
				""));

		// 添加"收藏的店铺"菜单
		items.add(new MenuItem(
				context.getString(R.string.mytao_favoriteshop_title),
				context.getString(R.string.mytao_favoriteshop_route_url),
				""));
		// Entries with an empty title like this one become non-clickable placeholder rows in
		// HomeListAdapter.
		items.add(new MenuItem("", "", ""));
	}

	public MenuItem getItem(int position) {
		// ArrayList.get throws IndexOutOfBoundsException for any position outside 0 to
		// getSize()-1.
		return items == null ? null : items.get(position);
	}

	public int getSize() {
		return items == null ? 0 : items.size();
	}

	public JSONArray toJSONArray() {
		JSONArray array = new JSONArray();
		for (MenuItem item : items) {
			// ToJSONObject leaves out blank fields, so spacer entries come out as empty objects.
			array.add(item.ToJSONObject());
		}
		TaoLog.Loge("MytaoHomeList", array.toJSONString());
		return array;
	}

	/**
	 * A null or empty array adds nothing. Each element is read with getJSONObject and appended
	 * after the existing items, with no check for duplicates.
	 */
	public void addJSONArray(JSONArray condition) {
		if (condition != null && !condition.isEmpty()) {
			for (int i = 0; i < condition.size(); i++) {
				JSONObject object = condition.getJSONObject(i);
				MenuItem item = new MenuItem(object);
				items.add(item);
			}
		}
	}
}
