/*
 * Feeds a two-level expandable list in which each NavGroup is a parent row and its NavItem2 list
 * gives the child rows. The constructor loads groups from the config center key and falls back to
 * a built-in JSON menu when that config is empty. updateData later swaps in newer config. Row
 * views are recycled through view holders. A child icon comes from its remote URL through the
 * image binder, else from a drawable looked up by tag, else from a default. destory releases the
 * binder and the groups.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.apad.core.APadApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NavigationAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	/**
	 * Holds the parsed menu in display order; group and child positions index straight into it and
	 * each group's item list.
	 */
	private ArrayList<NavGroup> groups = new ArrayList<NavGroup>();
	/**
	 * Maps an item tag to its bundled drawable; fillIconMap fills it before any row is bound.
	 */
	private HashMap<String, Integer> iconResByTag = new HashMap<String, Integer>();
	private ImageBinder imageBinder;

	public NavigationAdapter(Context context) {
		imageBinder = new ImagePoolBinder("MainActivity", APadApplication.me(), 1, 0);
		inflater = LayoutInflater.from(context);
		// Both calls run before the adapter is attached to a list, so the first getGroupCount
		// already sees the full menu.
		fillIconMap();
		loadGroups();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Positions are trusted to be in range; the list only asks for positions under the counts
		// returned here.
		NavGroup g = groups.get(groupPosition);
		return g.getItem().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		NavGroup g = groups.get(groupPosition);
		return g.getItem().get(childPosition);
	}

	/**
	 * Ids are plain positions, so they shift when updateData reloads the menu, and hasStableIds
	 * reports false to match. Child ids also repeat across groups, since each group's first child
	 * has id 0.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		NavGroup g = groups.get(groupPosition);
		GroupViewHolder holder;
		// A fresh row is inflated and its child views cached in a holder stored as the view tag; a
		// recycled row reuses that holder, skipping findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.menu_group_item, parent,
					false);
			holder = new GroupViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.groupIconView);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.groupNameView);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// The icon is set on both branches because a recycled row may carry the other state from
		// its last use.
		if (isExpanded) {
			holder.iconView
					.setBackgroundResource(R.drawable.nav_group_expand_icon);
		} else {
			holder.iconView
					.setBackgroundResource(R.drawable.nav_group_item_icon);
		}

		holder.titleView.setText(g.getGroupname());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		NavItem2 item = (NavItem2) getChild(groupPosition, childPosition);
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.navigation_menu_item,
					parent, false);
			holder = new ChildViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.itemIconView);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.itemNameView);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		holder.nameView.setText(item.getName());
		// Clears any drawable left by the row's previous item before binding this one. Without it,
		// an item loading its icon by URL could still show another item's tag icon underneath.
		holder.iconView.setBackgroundResource(0);
		// TextUtils.isEmpty treats null and empty the same, so an item built with the default
		// constructor and no URL goes to the tag lookup.
		if (!TextUtils.isEmpty(item.getIconUrl())) {
			imageBinder.setImageDrawable(item.getIconUrl(), holder.iconView);
		} else {
			// A tag not in the map, including the default empty tag, falls to the default
			// drawable.
			if (iconResByTag.containsKey(item.getTag())) {
				holder.iconView.setBackgroundResource(iconResByTag.get(item
						.getTag()));
			} else {
				holder.iconView
						.setBackgroundResource(R.drawable.nav_item_default_icon);
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// 从云端获取json菜单配置
	// 根据json解析存放在groups里面
	private void loadGroups() {
		Map<Integer, String> menuGroup = ConfigCenter.getConfigGroup("taobao_apad_navigationdrawer");
		// The loop reads keys 0 through size-1, so the config map is expected to hold consecutive
		// integer keys from 0, one JSON group string per key, in display order.
		if(menuGroup != null && menuGroup.size()>0){
			for (int i = 0; i < menuGroup.size(); i++) {
				NavGroup g = JSON.parseObject(menuGroup.get(i), NavGroup.class);
				groups.add(g);
			}
		}
		else{// 云端配置为空时使用内置菜单
			// The built-in menu holds three groups with 3, 7 and 4 items. Each of its 14 tags has
			// an entry in fillIconMap, and every iconUrl is empty, so all these items show bundled
			// drawables.
			String jsongroups = "[ { \"groupname\":\"导航\", \"item\":[ { \"valueId\":1001, \"tag\":\"Home\", \"name\":\"首页\", \"iconUrl\":\"\", \"actionUrl\":\"http://www.taobao.com\", \"isExpandField\":false }, { \"valueId\":1002, \"tag\":\"Search\", \"name\":\"搜索\", \"iconUrl\":\"\", \"actionUrl\":\"http://s.taobao.com\", \"isExpandField\":false }, { \"valueId\":1003, \"tag\":\"Niceshop\", \"name\":\"发现好店\", \"iconUrl\":\"\", \"actionUrl\":\"http://h5.m.taobao.com/pad/popshop/index.html\", \"isExpandField\":false } ] }, { \"groupname\":\"常用\", \"item\":[ { \"valueId\":2001, \"tag\":\"ShoppingCart\", \"name\":\"购物车\", \"iconUrl\":\"\", \"actionUrl\":\"http://cart.taobao.com/cart.htm\", \"isExpandField\":false }, { \"valueId\":2002, \"tag\":\"Logistics\", \"name\":\"查看物流\", \"iconUrl\":\"\", \"actionUrl\":\"http://h5.m.taobao.com/awp/mtb/oper.htm#!/awp/mtb/oper.htm\", \"isExpandField\":false }, { \"valueId\":2003, \"tag\":\"Order\", \"name\":\"已买到的宝贝\", \"iconUrl\":\"\", \"actionUrl\":\"http://trade.taobao.com/trade/itemlist/list_bought_items.htm\", \"isExpandField\":false }, { \"valueId\":2004, \"tag\":\"Favorite\", \"name\":\"我的收藏\", \"iconUrl\":\"\", \"actionUrl\":\"http://favorite.taobao.com/collect_list.htm\", \"isExpandField\":false }, { \"valueId\":2005, \"tag\":\"Wangwang\", \"name\":\"阿里旺旺\", \"iconUrl\":\"\", \"actionUrl\":\"http://talk.wangwang.nav\", \"isExpandField\":false }, { \"valueId\":2006, \"tag\":\"History\", \"name\":\"历史记录\", \"iconUrl\":\"\", \"actionUrl\":\"http://lu.taobao.com/newMyPath.htm\", \"isExpandField\":false }, { \"valueId\":2007, \"tag\":\"Card\", \"name\":\"我的卡券包\", \"iconUrl\":\"\", \"actionUrl\":\"http://app.taobaohd.com/myCardTicket\", \"isExpandField\":false } ] }, { \"groupname\":\"热门\", \"item\":[ { \"valueId\":3001, \"tag\":\"Tmall\", \"name\":\"天猫\", \"iconUrl\":\"\", \"actionUrl\":\"http://www.taobao.com/go/market/app/ipadtmall_h5.php?spm=0.0.0.0.EcvifO\", \"isExpandField\":false }, { \"valueId\":3002, \"tag\":\"Juhuasuan\", \"name\":\"聚划算\", \"iconUrl\":\"\", \"actionUrl\":\"http://ju.taobao.com/pad/normal.htm?version=2.0.0\", \"isExpandField\":false }, { \"valueId\":3003, \"tag\":\"Chongzhi\", \"name\":\"充值\", \"iconUrl\":\"\", \"actionUrl\":\"http://wvs.m.taobao.com\", \"isExpandField\":false }, { \"valueId\":3004, \"tag\":\"Leimu\", \"name\":\"类目\", \"iconUrl\":\"\", \"actionUrl\":\"http://h5.m.taobao.com/channel/act/wap/category.html\", \"isExpandField\":false } ] } ]";
			JSONArray jsongroupArray = JSONArray.parseArray(jsongroups);
			for (int i = 0; i < jsongroupArray.size(); i++) {
				// Each array element is turned back into a JSON string and parsed on its own into
				// a NavGroup, the same way config entries are parsed above.
				NavGroup g = JSON.parseObject(jsongroupArray.get(i).toString(), NavGroup.class);
				groups.add(g);
			}
		}
	}
	
	// 更新菜单
	public void updateData() {
		Map<Integer, String> menuGroup = ConfigCenter.getConfigGroup("taobao_apad_navigationdrawer");
		// An empty or missing config leaves the current groups as they are and sends no change
		// notice, so the built-in menu stays until real config arrives.
		if(menuGroup != null && menuGroup.size()>0){
			this.groups.clear();
			for (int i = 0; i < menuGroup.size(); i++) {
				NavGroup g = JSON.parseObject(menuGroup.get(i), NavGroup.class);
				groups.add(g);
			}
			// Tells the list to re-query counts and rebind every row after the full replacement.
			notifyDataSetChanged();
		}
	}

	/**
	 * Caches the group row's icon and title views.
	 */
	public class GroupViewHolder {
		ImageView iconView;
		TextView titleView;
	}

	/**
	 * Caches the child row's icon and name views.
	 */
	public class ChildViewHolder {
		ImageView iconView;
		TextView nameView;
	}

	private void fillIconMap() {
		// Keys must match the tag strings in the menu JSON exactly, since the lookup in
		// getChildView is a plain case-sensitive map lookup.
		iconResByTag.put("Home", R.drawable.nav_item_home);
		iconResByTag.put("Search", R.drawable.nav_item_search);
		iconResByTag.put("Niceshop", R.drawable.nav_item_niceshop);

		iconResByTag.put("ShoppingCart", R.drawable.nav_item_cart);
		iconResByTag.put("Logistics", R.drawable.nav_item_logistics);
		iconResByTag.put("Order", R.drawable.nav_item_order);
		iconResByTag.put("Favorite", R.drawable.nav_item_favorite);
		iconResByTag.put("Wangwang", R.drawable.nav_item_wangxin);
		iconResByTag.put("History", R.drawable.nav_item_history);
		iconResByTag.put("Card", R.drawable.nav_item_card);

		iconResByTag.put("Tmall", R.drawable.nav_item_tmall);
		iconResByTag.put("Juhuasuan", R.drawable.nav_item_juhuasuan);
		iconResByTag.put("Chongzhi", R.drawable.nav_item_cellcharge);
		iconResByTag.put("Leimu", R.drawable.nav_item_leimu);

	}
	/**
	 * Releases the image binder and drops the menu. The adapter must not be bound or asked for
	 * counts afterward, because groups is then null.
	 */
	public void destory() {
		if (this.imageBinder != null) {
			this.imageBinder.destroy();
			this.imageBinder = null;
		}
		if (this.groups != null) {
			this.groups.clear();
			this.groups = null;
		}
	}

}
