/*
 * Supplies group and child rows for the shop category tree and maps a category id to its node. Row
 * views are recycled through view holders kept in each view's tag. Each bind writes the node's
 * group and child position back into the node, so those values are only as fresh as its last draw.
 * Selection comes from each node's selected flag: a selected group gets white text on the selected
 * background, and a selected child shows its check mark.
 */
package unnamed;

import android.content.Context;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.shop.view.ShopCategoryView;

import java.util.ArrayList;

/**
 * Expandable-list adapter over a two-level list: each TreeNode2 in groups is a group, and its
 * getChildrenList holds that group's children. Group and child ids are plain positions, so an id
 * names a different item after the list changes.
 */
public class ShopCategoryAdapter<T> extends BaseExpandableListAdapter {

	protected LayoutInflater inflater;
	/**
	 * Starts empty so both counts are zero before setGroup is called.
	 */
	private ArrayList<TreeNode2<T>> groups = new ArrayList<TreeNode2<T>>();
	private ShopCategoryView categoryView;
	protected int groupLayoutRes;
	protected int childLayoutRes;
	/**
	 * Used only as the inflation root for layout parameters; rows are never attached to it because
	 * attachToRoot is false.
	 */
	protected AbsListView listView;

	public ShopCategoryAdapter(Context context, ShopCategoryView view,
			int grouplayoutRes, int childrenLayoutRes) {
		inflater = LayoutInflater.from(context);
		this.categoryView = view;
		this.groupLayoutRes = grouplayoutRes;
		this.childLayoutRes = childrenLayoutRes;
	}

	public ArrayList<TreeNode2<T>> getGroup() {
		return groups;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show through; a redraw still needs
	 * notifyDataSetChanged.
	 */
	public void setGroup(ArrayList<TreeNode2<T>> groups) {
		this.groups = groups;
	}

	public void setAdapterView(AbsListView listView) {
		this.listView = listView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// No bounds check here: positions outside the current lists throw
		// IndexOutOfBoundsException.
		return groups.get(groupPosition).getChildrenList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		// Views are inflated and their subviews looked up only on first use; a recycled view
		// reuses the holder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(childLayoutRes, listView, false);
			holder = new ChildViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.ShopItemTitle);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.ShopItemCheck);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		TreeNode2<T> data = (TreeNode2<T>) getChild(groupPosition,
				childPosition);
		// Records on the node where it currently sits each time it is drawn.
		data.setGroup(groupPosition);
		data.setChildPosition(childPosition);
		if (data.isSelected()) {
			holder.checkView.setVisibility(View.VISIBLE);
			holder.nameView.setText(" clicked ");
		} else {
			holder.checkView.setVisibility(View.GONE);
		}
		holder.nameView.setText(data.getItemName());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getChildrenList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(groupLayoutRes, listView, false);
			holder = new GroupViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.ShopItemTitle);
			holder.expandIcon = (ImageView) convertView
					.findViewById(R.id.ShopItemExpand);
			holder.collapseIcon = (ImageView) convertView
					.findViewById(R.id.ShopItemCollapse);
			holder.background = convertView
					.findViewById(R.id.ShopItemBackground);
			holder.descView = (TextView) convertView
					.findViewById(R.id.ShopItemDesc);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// The expand and collapse icons are shown mutually exclusively by the expanded state, and
		// leaf nodes later hide both.
		holder.expandIcon.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
		holder.collapseIcon.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
		TreeNode2<T> data = (TreeNode2<T>) getGroup(groupPosition);
		data.setGroup(groupPosition);
		holder.nameView.setText(data.getItemName());
		// The description line appears only for a non-empty tag; a null tag also hides it.
		if (!TextUtils.isEmpty(data.tag)) {
			holder.descView.setVisibility(View.VISIBLE);
			holder.descView.setText(data.tag);
		} else {
			holder.descView.setVisibility(View.GONE);
		}
		if (data.isSelected()) {
			// Colors are fetched through the application's resources on every bind.
			holder.nameView.setTextColor(APadApplication.me().getResources()
					.getColor(R.color.white));
			holder.background.setBackgroundResource(R.color.shop_category_selected);
		} else {
			holder.nameView.setTextColor(APadApplication.me().getResources()
					.getColor(R.color.text_dark));
			holder.background
					.setBackgroundResource(R.color.shop_category_normal_bg);
		}
		// Runs last so that, for leaf nodes, it overrides the icon visibility set above.
		hideIndicatorsIfLeaf(holder, data);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * A null or non-leaf node leaves both icons exactly as the caller set them.
	 */
	private void hideIndicatorsIfLeaf(GroupViewHolder holder,
			TreeNode2<?> data) {
		if (data != null && data.isLeaf()) {
			holder.expandIcon.setVisibility(View.GONE);
			holder.collapseIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Caches a group row's subviews so recycled rows skip the findViewById lookups.
	 */
	public static class GroupViewHolder {
		public TextView nameView;
		public TextView descView;
		public ImageView expandIcon;
		public ImageView collapseIcon;
		public View background;
	}

	/**
	 * Caches a child row's subviews for the same reason.
	 */
	public static class ChildViewHolder {
		public TextView nameView;
		public ImageView checkView;
	}

	/**
	 * Finds the node whose category id equals catId and hands it to the category view as if it
	 * were clicked, stopping at the first match. Groups are scanned in order, each before its own
	 * children. For example, with group A of id 5 and group B of id 7 holding a child of id 5,
	 * catId 5 picks A. Group data must be a Category and child data a ShopChildCategory, or the
	 * casts fail.
	 */
	public void selectCat(int catId) {
		int groupSize = groups.size();
		for (int i = 0; i < groupSize; i++) {
			TreeNode2<?> groupItem = groups.get(i);
			if (groupItem != null
					&& ((Category) groupItem.getItemData()).getId() == catId) {
				TaoLog.Logd("ShopExpandableListAdapter",
						"group catId changed:  " + groupItem.getItemName()
								+ ":" + ((Category) groupItem.getItemData()).getId());
				categoryView.handleItemClicked(groupItem);
				return;
			}
			if (groupItem != null && groupItem.getChildrenList() != null) {

				int childrenSize = groupItem.getChildrenList().size();
				for (int j = 0; j < childrenSize; j++) {
					TreeNode2<?> child = (TreeNode2<?>) groupItem.getChildrenList().get(j);
					String childIdStr = ((ShopChildCategory) child.getItemData())
							.getId();
					// Child ids are strings: null ones are skipped, and non-numeric ones such as
					// "abc" are skipped through the catch.
					if (childIdStr != null) {

						try {
							int childId = Integer.parseInt(childIdStr);
							if (childId == catId) {
								TaoLog.Logd(
										"ShopExpandableListAdapter",
										"child catId changed:  "
												+ ((ShopChildCategory) child
														.getItemData())
														.getName()
												+ ":"
												+ childId);
								categoryView.handleItemClicked(child);
								return;
							}
						} catch (NumberFormatException e) {
							continue;
						}

					}
				}
			}
		}
		// Reached only when nothing matched, in which case nothing is selected.
		TaoLog.Loge("ShopExpandableListAdapter", "no such category id: " + catId);
	}

}
