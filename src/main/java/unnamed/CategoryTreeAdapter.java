/*
 * Feeds an ExpandableListView from a list of TreeNode groups, one level deep: each group's rows
 * are its direct children. Group rows show a name, an expand or collapse icon that follows the
 * expansion state, and a check icon when the node is selected. Child rows show a name and a check
 * icon. Views are recycled through holder objects stored as view tags. setGroup swaps the list
 * without notifying the view, so refreshing is left to the caller.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CategoryTreeAdapter extends BaseExpandableListAdapter {
	/**
	 * Top-level nodes, where each index is both the group position and the group id. getGroup()
	 * returns this same reference, so callers can edit it in place.
	 */
	private ArrayList<TreeNode> groups = new ArrayList<TreeNode>();
	protected LayoutInflater inflater;
	protected int groupLayoutId;
	protected int childLayoutId;

	/**
	 * The parameter spelled chlidLayoutId is the child row layout. Both layouts must contain the
	 * ids looked up in getChildView and getGroupView.
	 */
	public CategoryTreeAdapter(Context context, int groupLayoutId,
			int chlidLayoutId) {
		inflater = LayoutInflater.from(context);
		this.groupLayoutId = groupLayoutId;
		this.childLayoutId = chlidLayoutId;
	}

	public ArrayList<TreeNode> getGroup() {
		return groups;
	}

	public void setGroup(ArrayList<TreeNode> groups) {
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Positions are not checked, so an out-of-range index throws IndexOutOfBoundsException
		// from the lists.
		return groups.get(groupPosition).getChildrenList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		// A new row is inflated and its views cached in a holder tag. A recycled row reuses its
		// holder, so convertView must come from this adapter's child layout.
		if (convertView == null) {
			convertView = inflater.inflate(childLayoutId, null);
			holder = new ChildHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.check = (ImageView) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		// getChild only yields a TreeNode or null, so this skips only a null child. That leaves a
		// recycled row's earlier text and icon in place.
		if (getChild(groupPosition, childPosition) instanceof TreeNode) {
			final TreeNode child = (TreeNode) getChild(groupPosition,
					childPosition);

			// Needs getItemData to be non-null here.
			holder.name.setText(child.getItemData().getName());
			holder.check.setVisibility(child.isSelected() ? View.VISIBLE
					: View.GONE);
		}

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
		GroupHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(groupLayoutId, null);
			holder = new GroupHolder();
			holder.title = (TextView) convertView.findViewById(R.id.name);
			holder.expandIcon = (ImageView) convertView
					.findViewById(R.id.expand_icon);
			holder.collapseIcon = (ImageView) convertView
					.findViewById(R.id.collapse_icon);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.check_icon);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// The listener is rebuilt on each bind so it points at this row's current holder. Pressing
		// the title mirrors the press onto both toggle icons.
		holder.title.setOnTouchListener(new PressFeedbackListener(this,holder));

		// Exactly one of the two icons is shown: expand while collapsed, collapse while expanded.
		// hideLeafControls may then hide both.
		holder.expandIcon.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
		holder.collapseIcon.setVisibility(isExpanded ? View.VISIBLE
				: View.GONE);

		if (getGroup(groupPosition) instanceof TreeNode) {
			TreeNode node = (TreeNode) getGroup(groupPosition);
			holder.title.setText(node.getItemData().getName());
			// Must come after the visibility lines above, so that a leaf's icons end up hidden.
			hideLeafControls(holder,node.getItemData() );
			holder.checkIcon.setVisibility(node.isSelected() ? View.VISIBLE
					: View.GONE);
		}
		return convertView;
	}

	/**
	 * A leaf has nothing to expand, so both toggle icons are hidden. Null data leaves the icons as
	 * the caller set them.
	 */
	private void hideLeafControls(GroupHolder holder, CategoryData data) {
		if (data == null) {
			return;
		}
		boolean isleaf = data.isLeaf();
		if (isleaf) {
			holder.expandIcon.setVisibility(View.GONE);
			holder.collapseIcon.setVisibility(View.GONE);
		}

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
	 * Caches the group row's views so recycled rows skip findViewById.
	 */
	class GroupHolder {
		public TextView title;
		public ImageView expandIcon, collapseIcon, checkIcon;

		private GroupHolder() {
		}
	}

	class ChildHolder {
		public TextView name;
		public View check;

		private ChildHolder() {
		}
	}
}
