/*
 * Handles taps on child rows of the shop category list, either acting as a tap on the child's
 * group or passing the child node on.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;
import android.widget.ExpandableListView;

import com.taobao.apad.shop.view.ShopCategoryView;

public class ShopCategoryChildClickListener implements
		ExpandableListView.OnChildClickListener {
	final ShopCategoryView categoryView;
	
	public ShopCategoryChildClickListener(ShopCategoryView view) {
		categoryView = view;
	}

	@Override
	public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition,
			final int childPosition, final long id) {

		// The packed child position is turned into a flat list position so it can be compared with
		// the first visible row.
		long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
		int flat = categoryView.getFlatListPosition(packedPosition);
		int firstV = parent.getFirstVisiblePosition();
		TaoLog.Logw("ShopCategoryInfoInShopView", "on Child click, packed:" + packedPosition + " flat:" + flat + " first visible:" + firstV);

		// When the tapped child is the first visible row and the header view is visible, the tap
		// is treated as a group tap: the group is collapsed, the group click listener runs and the
		// group is selected.
		if (flat == firstV && (ShopCategoryView.headerViewOf(categoryView) != null) 
				&& (ShopCategoryView.headerViewOf(categoryView).getVisibility() == View.VISIBLE)) {
			categoryView.collapseGroup(groupPosition);
			ShopCategoryView.groupClickListenerOf(categoryView).onGroupClick(parent, null, groupPosition, 0);
			categoryView.setSelectedGroup(groupPosition);
		} else {
			// Otherwise the adapter's child node is passed to handleItemClicked.
			TreeNode2 node = (TreeNode2) ShopCategoryView.categoryAdapterOf(categoryView).getChild(groupPosition, childPosition);
			categoryView.handleItemClicked(node);
		}
		// Returning false tells ExpandableListView that the click was not consumed.
		return false;
	}
}
