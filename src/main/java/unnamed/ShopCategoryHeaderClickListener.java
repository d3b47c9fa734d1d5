/*
 * Handles a tap on the category header by collapsing the selected group, replaying a group click
 * for it and selecting it again.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.shop.view.ShopCategoryView;

public class ShopCategoryHeaderClickListener implements View.OnClickListener {
	final ShopCategoryView categoryView;
	
	public ShopCategoryHeaderClickListener(ShopCategoryView view) {
		categoryView = view;
	}

	@Override
	public void onClick(final View v) {
		TaoLog.Logw("ShopCategoryInfoInShopView", "header view clicked, group:" +  ShopCategoryView.selectedGroupOf(categoryView));
		// A negative selected group skips all three steps.
		if (ShopCategoryView.selectedGroupOf(categoryView) >= 0) {
			categoryView.collapseGroup(ShopCategoryView.selectedGroupOf(categoryView));
			// The replayed click passes the category view as the parent, a null view and -1 as the
			// id.
			ShopCategoryView.groupClickListenerOf(categoryView).onGroupClick(categoryView, null, 
					ShopCategoryView.selectedGroupOf(categoryView), -1L);
			categoryView.setSelectedGroup(ShopCategoryView.selectedGroupOf(categoryView));
		}
	}
}
