/*
 * Shows three fixed groups of location names, read from string array resources, with group titles
 * taken from a fourth array. Every group is kept expanded, and one child is selected at a time. A
 * tap on a child name goes through LocationItemClickListener, which calls resetPreSelectedItem and
 * then setItemSelected. The last selected holder and item are kept in preSelectedHolder and
 * preSelectedItem for that reset. Each change, including the reset, reports the item's name to an
 * optional LocationSelectListener, so the listener hears the cleared name first and then the new
 * one.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class LocationListAdapter extends BaseExpandableListAdapter {
	/**
	 * Outer index matches the groupNames index. loadStringArrays always adds exactly three lists,
	 * while the group count comes from groupNames.length.
	 */
	ArrayList<ArrayList<SelectableItem>> groups = new ArrayList<ArrayList<SelectableItem>>();
	protected LayoutInflater inflater;
	protected int layoutId;
	protected int childLayoutId;
	String[] groupNames;

	/**
	 * Both fields stay null until the first click. setItemSelected returns early on null, so the
	 * first reset does nothing.
	 */
	ChildHolder preSelectedHolder;
	SelectableItem preSelectedItem;
	private LocationSelectListener selectListener;

	/**
	 * @param layoutId 一级目录布局
	 * @param childLayoutId 二级目录布局
	 */
	public LocationListAdapter(Context context, int layoutId, int childLayoutId) {
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.childLayoutId = childLayoutId;
		this.loadStringArrays(context);
	}

	/**
	 * 从资源数组加载分组名和各组子项
	 */
	private void loadStringArrays(Context context) {
		// Resources are read once, at construction.
		groupNames = context.getResources()
				.getStringArray(R.array.location_list);

		String[] arr = context.getResources().getStringArray(
				R.array.location_first);
		ArrayList<SelectableItem> myLocationItem = new ArrayList<SelectableItem>();
		// Every item starts unselected. The three loops differ only in their source array and
		// target list.
		for (String string : arr) {
			SelectableItem item = new SelectableItem();
			item.setName(string);
			item.setSelected(false);
			myLocationItem.add(item);
		}
		arr = context.getResources().getStringArray(R.array.location_second);
		ArrayList<SelectableItem> innerCityItem = new ArrayList<SelectableItem>();
		for (String string : arr) {
			SelectableItem item = new SelectableItem();
			item.setName(string);
			item.setSelected(false);
			innerCityItem.add(item);
		}
		arr = context.getResources().getStringArray(R.array.location_third);
		ArrayList<SelectableItem> outerCityItem = new ArrayList<SelectableItem>();
		for (String string : arr) {
			SelectableItem item = new SelectableItem();
			item.setName(string);
			item.setSelected(false);
			outerCityItem.add(item);
		}
		groups.add(myLocationItem);
		groups.add(innerCityItem);
		groups.add(outerCityItem);
	}

	@Override
	public int getGroupCount() {
		// The count comes from the names array, not from groups.
		return groupNames.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).get(childPosition);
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
			convertView = inflater.inflate(layoutId, null);
			holder = new GroupHolder();
			holder.title = (TextView) convertView.findViewById(R.id.location_group_name);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		// Besides setting the title, each bind also expands this group, so all groups stay open.
		// The cast requires parent to be an ExpandableListView.
		if (getGroup(groupPosition) instanceof String) {
			String group = (String) getGroup(groupPosition);
			holder.title.setText(group);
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
			holder.name = (TextView) convertView.findViewById(R.id.text1);
			holder.check = (ImageView) convertView.findViewById(R.id.check_location);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		// Children are SelectableItem or null, so only a null child skips this and leaves the
		// recycled row unchanged.
		if (getChild(groupPosition, childPosition) instanceof SelectableItem) {
			final SelectableItem child = (SelectableItem) getChild(
					groupPosition, childPosition);

			holder.name.setText(child.getName());
			// The listener is rebuilt per bind to pair the holder with the item now shown in it,
			// because holders move between positions.
			holder.name.setOnClickListener(new LocationItemClickListener(this,holder,child));
			holder.check.setVisibility(child.isSelected() ? View.VISIBLE
					: View.GONE);
			// Both the icon and the text's selected state follow the item flag, so a recycled row
			// drops its old selection.
			holder.name.setSelected(child.isSelected());
		}

		return convertView;
	}

	/**
	 * Returns quietly if the item or any view is missing. Otherwise it updates the model flag, the
	 * text state and the check icon together, then refreshes the list. The item's name goes to the
	 * listener whether the item was selected or cleared.
	 */
	final void setItemSelected(Boolean isSelected, ChildHolder holder,
			SelectableItem item) {
		if (item == null || holder == null || holder.name == null
				|| holder.check == null) {
			return;
		}
		item.setSelected(isSelected);
		holder.name.setSelected(isSelected);
		holder.check.setVisibility(isSelected ? View.VISIBLE : View.GONE);
		notifyDataSetChanged();
		if (selectListener != null) {
			selectListener.onSelected (item.getName());
		}
	}

	/**
	 * Clears the remembered selection but keeps both fields pointing at it until the click
	 * listener replaces them.
	 */
	public void resetPreSelectedItem() {
		setItemSelected(false, preSelectedHolder, preSelectedItem);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ChildHolder {
		public TextView name;
		public ImageView check;

		private ChildHolder() {
		}
	}


	class GroupHolder {
		public TextView title;

		private GroupHolder() {
		}
	}

	/**
	 * key is the item's display name.
	 */
	public interface LocationSelectListener{

		void onSelected(String key);
	}

	public void setLocationItemOnSelectedListener(LocationSelectListener listener){
		selectListener = listener;
	}

}
