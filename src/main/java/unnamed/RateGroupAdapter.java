/*
 * Builds an always-expanded list of rating option groups from a JSON array and tracks which
 * options are checked. initData parses the JSON into RateGroup objects, falling back to a built-in
 * array when the input is empty. It then seeds selectedData from options already flagged as
 * selected. A tap on an option name goes through RateOptionClickListener to toggleItem, which
 * flips the flag, shows or hides the icon, and adds or removes the option in selectedData.
 * getSelectedData exposes that map, getDataJson re-serializes the groups with their current flags,
 * and resetAll clears both.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RateGroupAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private int groupLayoutId = R.layout.rate_group_item;
	private int childLayoutId = R.layout.rate_item;
	private ArrayList<RateGroup> groups = new ArrayList<RateGroup>();

	/**
	 * Maps each option key to its value. Most keys hold one value, but "service" holds a
	 * comma-joined list of every checked service value.
	 */
	private HashMap<String, String> selectedData = new HashMap<String,String>();

	public RateGroupAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void initData(String json) {
		if(TextUtils.isEmpty(json)){
			// Fallback array used when json is null or empty.
			json = "[ { \"groupname\":\"\u5bfc\u822a\", \"item\":[ { \"valueId\":1001, \"tag\":\"home\", \"iconUrl\":\"\", \"actionUrl\":\"http://www.taobao.com\", \"isExpandField\":false }, { \"valueId\":1002, \"tag\":\"mainsearch\", \"iconUrl\":\"\", \"actionUrl\":\"http://s.taobao.com\", \"isExpandField\":false }, { \"valueId\":1003, \"tag\":\"niceshop\", \"iconUrl\":\"\", \"actionUrl\":\"http://h5.m.taobao.com/pad/popshop/index.html\", \"isExpandField\":false } ] }, { \"groupname\":\"\u5e38\u7528\", \"item\":[ { \"valueId\":2001, \"tag\":\"cart\", \"iconUrl\":\"\", \"actionUrl\":\"http://cart.taobao.com/cart.htm\", \"isExpandField\":false }, { \"valueId\":2002, \"tag\":\"logistic\", \"iconUrl\":\"\", \"actionUrl\":\"http://h5.m.taobao.com/awp/mtb/oper.htm#!/awp/mtb/oper.htm\", \"isExpandField\":false }, { \"valueId\":2003, \"tag\":\"order\", \"iconUrl\":\"\", \"actionUrl\":\"http://trade.taobao.com/trade/itemlist/list_bought_items.htm\", \"isExpandField\":false }, { \"valueId\":2004, \"tag\":\"favorite\", \"iconUrl\":\"\", \"actionUrl\":\"http://favorite.taobao.com/collect_list.htm\", \"isExpandField\":false }, { \"valueId\":2005, \"tag\":\"wangwang\", \"iconUrl\":\"\", \"actionUrl\":\"http://talk.wangwang.nav\", \"isExpandField\":false }, { \"valueId\":2006, \"tag\":\"history\", \"iconUrl\":\"\", \"actionUrl\":\"http://lu.taobao.com/newMyPath.htm\", \"isExpandField\":false }, { \"valueId\":2007, \"tag\":\"coupon\", \"iconUrl\":\"\", \"actionUrl\":\"http://app.taobaohd.com/myCardTicket\", \"isExpandField\":false } ] }, { \"groupname\":\"\u70ed\u95e8\", \"item\":[ { \"valueId\":3001, \"tag\":\"tmall\", \"iconUrl\":\"\", \"actionUrl\":\"http://www.taobao.com/go/market/app/ipadtmall_h5.php?spm=0.0.0.0.EcvifO\", \"isExpandField\":false }, { \"valueId\":3002, \"tag\":\"ju\", \"iconUrl\":\"\", \"actionUrl\":\"http://ju.taobao.com/pad/normal.htm?version=2.0.0\", \"isExpandField\":false }, { \"valueId\":3003, \"tag\":\"chongzhi\", \"iconUrl\":\"\", \"actionUrl\":\"http://wvs.m.taobao.com\", \"isExpandField\":false }, { \"valueId\":3004, \"tag\":\"category\", \"iconUrl\":\"\", \"actionUrl\":\"http://h5.m.taobao.com/channel/act/wap/category.html\", \"isExpandField\":false } ] } ]";
		}
		// Only the groups are cleared; selectedData keeps any entries from before this call.
		groups.clear();
		try {
			// A parse failure is logged and ends the loop. Groups added before the failure stay,
			// and the list is refreshed anyway.
			JSONArray groupArray = JSONArray.parseArray(json);
			for (int i = 0; i < groupArray.size(); i++) {
				// Each element is turned back into text and parsed again as a RateGroup.
				RateGroup group = JSON.parseObject(groupArray.get(i).toString(),
						RateGroup.class);
				// Options already selected in the JSON are recorded, so getSelectedData reflects
				// them without any click.
				for (RateOption item : group.getGroupitem()) {
					if(item.isSelected()){
						putSelected(item);
					}
				}
				groups.add(group);
			}
		} catch (Exception e) {
			TaoLog.Loge(
					this.getClass().getSimpleName(),
					"initData() json parse error:"
							+ e.toString());
		}
		notifyDataSetChanged();
	}

	// "service" 可多选，已有值时以逗号拼接
	private void putSelected(RateOption item) {
		// Example: with "service" already "a", checking "b" gives "a,b". Any other key is
		// overwritten, so a second checked option with the same key replaces the first.
		if(item.getKey().equals("service") && selectedData.containsKey("service")){
			String val = selectedData.get("service");
			val+="," + item.getValue();
			selectedData.put("service", val);
		} else{
			selectedData.put(item.getKey(), item.getValue());
		}
	}
	
	// "service" 只从逗号拼接的值中去掉该项，其余键直接移除
	private void removeSelected(RateOption item) {
		// Examples for "service": with "a,b,c", removing "a" (index 0) drops "a," to leave "b,c".
		// Removing "b" drops ",b" to leave "a,c". When the lengths match, as with "a" and "a", the
		// key is removed. Absent keys are ignored.
		if(selectedData.containsKey(item.getKey())){

			if(item.getKey().equals("service")){
				String val = selectedData.get(item.getKey());
				int index = val.indexOf(item.getValue());
				if(item.getValue().length()==val.length()){
					selectedData.remove(item.getKey());
				}else{
					if(index==0){
						val = val.replace(item.getValue()+",", "");
					}else{
						val = val.replace(","+item.getValue(), "");
					}
					selectedData.put(item.getKey(), val);
				}
				
			}else{
				selectedData.remove(item.getKey());
			}
		}
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getGroupitem().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getGroupitem().get(childPosition);
	}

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
		GroupHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(groupLayoutId, null);
			holder = new GroupHolder();
			holder.title = (TextView)convertView.findViewById(R.id.title_rate_group_item);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		// Each bind also expands this group, so all groups show open. parent must be an
		// ExpandableListView.
		RateGroup group = groups.get(groupPosition);
		if (group != null) {
			holder.title.setText(group.getGroupname());
		}
		((ExpandableListView) parent).expandGroup(groupPosition);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(childLayoutId, null);
			holder = new ChildHolder();
			holder.name = (TextView)convertView.findViewById(R.id.rate_item_name);
			holder.check = (ImageView)convertView.findViewById(R.id.check_child);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		final RateOption item = groups.get(groupPosition).getGroupitem()
				.get(childPosition);
		if (item != null) {
			holder.name.setText(item.getName());
			holder.check.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
			// The check icon is stored as the name's tag so the click listener can reach it from
			// the clicked view.
			holder.name.setTag(holder.check);
			// The listener is rebuilt per bind to pair the row with the option now shown in it.
			holder.name.setOnClickListener(new RateOptionClickListener(this,item));
		}
		return convertView;
	}

	
	/**
	 * Keeps the option's flag, its visible icon and selectedData in step. The icon is updated
	 * directly and the list is not refreshed.
	 */
	final void toggleItem(final ImageView icon, final RateOption item){
		if(item.isSelected()){ //要做为取消选择
			item.setSelected(false);
			icon.setVisibility(View.GONE);
			removeSelected(item);
		}else{
			item.setSelected(true);
			icon.setVisibility(View.VISIBLE);
			putSelected(item);
		}
	}
	/**
	 * Rows are not selected through the list; selection happens only through the name's click
	 * listener.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Serializes the groups through their getters, including each option's current selected flag.
	 */
	public String getDataJson() {
		return JSON.toJSONString(groups);
	}

	/**
	 * Returns the live map, so the caller sees later toggles and its own changes affect them.
	 */
	public HashMap<String, String> getSelectedData() {
		return selectedData;
	}
	
	/**
	 * Writes straight into the map, bypassing the "service" joining in putSelected.
	 */
	public void addSelectedData(String key, String val){
		selectedData.put(key, val);
	}
	
	/**
	 * Clears every option flag and the whole map, including entries from addSelectedData. It then
	 * refreshes so the rows hide their check icons.
	 */
	public void resetAll() {
		Iterator<RateGroup> groupIterator = groups.iterator();
		while(groupIterator.hasNext()){
			RateGroup group = groupIterator.next();
			for(RateOption item : group.getGroupitem()){
				if(item.isSelected()){
					item.setSelected(false);
				}
			}
		}
		selectedData.clear();
		notifyDataSetChanged();
	}
	public class GroupHolder {
		public TextView title;
		
	}

	public class ChildHolder {
		TextView name;
		ImageView check;
		
	}
}
