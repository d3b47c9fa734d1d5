/*
 * Passes the first visible position from every scroll callback to the category view's
 * configureHeaderView.
 */
package unnamed;

import android.widget.AbsListView;

import com.taobao.apad.shop.view.ShopCategoryView;

public class ShopCategoryScrollListener implements
		android.widget.AbsListView.OnScrollListener {
	final ShopCategoryView categoryView;
	public ShopCategoryScrollListener(ShopCategoryView view) {
		categoryView = view;
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		categoryView.configureHeaderView(firstVisibleItem);
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
	}
}
