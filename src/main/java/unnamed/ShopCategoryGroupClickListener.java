/*
 * Handles taps on group rows of the shop category list: it hides the keyboard, then passes the
 * group's adapter node to handleItemClicked.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;
import android.widget.ExpandableListView;

import com.taobao.apad.shop.view.ShopCategoryView;

public class ShopCategoryGroupClickListener implements
		ExpandableListView.OnGroupClickListener {
	final ShopCategoryView categoryView;

	public ShopCategoryGroupClickListener(final ShopCategoryView view) {
		categoryView = view;
	}

	@Override
	public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
		long packedPosition = ExpandableListView.getPackedPositionForGroup(groupPosition);
		// The packed and flat positions are logged only.
		TaoLog.Logw("ShopCategoryInfoInShopView", "on Group click, packed:" + packedPosition + " flat:" + categoryView.getFlatListPosition(packedPosition));
		categoryView.hideKeyboard();
		TreeNode2 node = (TreeNode2) ShopCategoryView.categoryAdapterOf(categoryView).getGroup(groupPosition);
		categoryView.handleItemClicked(node);
		// Returning false lets ExpandableListView run its default expand or collapse for the
		// group.
		return false;
	}
}
