/*
 * Lets one AbsListView serve several listeners by passing each scroll callback to every listener
 * registered on the ShopHomePageList.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.taobao.apad.shop.view.ShopHomePageList;

public class ShopHomePageScrollDispatcher implements OnScrollListener {
	final ShopHomePageList homePageList;

	public ShopHomePageScrollDispatcher(ShopHomePageList list) {
		homePageList = list;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Arguments are passed on unchanged. The listener collection is read again on each event,
		// so a listener added later gets the next event.
		for (android.widget.AbsListView.OnScrollListener listener : ShopHomePageList.scrollListenersOf(homePageList)) {
			listener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		for (android.widget.AbsListView.OnScrollListener listener : ShopHomePageList.scrollListenersOf(homePageList)) {
			listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

}
