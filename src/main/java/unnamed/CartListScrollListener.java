/*
 * Scroll handler for the cart list: it refreshes images whenever the scroll is not a fling, and
 * starts loading more cart data when the last row comes into view.
 */
package unnamed;

import android.widget.AbsListView;

import com.taobao.apad.cart.ui.CartFragment;

public class CartListScrollListener implements android.widget.AbsListView.OnScrollListener {
	final CartFragment fragment;
	
	public CartListScrollListener (CartFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
		//非快速滑动时刷新图片
			CartFragment.refreshImages(fragment);
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) 
	{
			// Example: first visible 10, with 5 rows visible out of 15 total, gives 15 >= 15 and
			// triggers a load. The loading flag is set before reloadCart, so later onScroll calls
			// skip while isLoading is true; nothing loads once the end page is reached.
			if ((firstVisibleItem + visibleItemCount >= totalItemCount)
					&& !CartManager.getInstance().isEndPage() && !CartFragment.isLoading(fragment)) {
				// 当接近底部一项时加载更多
				CartFragment.setLoading(fragment, true);
				CartFragment.reloadCart(fragment);
			}
	}
}
