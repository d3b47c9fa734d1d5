package unnamed;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.taobao.apad.shop.view.ShopHomePageList;

/**
 * A list view holds only one scroll listener. This forwards each callback to every listener the
 * home page list holds, in the order the list gives.
 */
public class ShopHomePageScrollDispatcher implements OnScrollListener {
	final ShopHomePageList homePageList;

	public ShopHomePageScrollDispatcher(ShopHomePageList list) {
		homePageList = list;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		for (android.widget.AbsListView.OnScrollListener listener : ShopHomePageList.scrollListenersOf(homePageList)) {
			listener.onScrollStateChanged(arg0, arg1);
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		for (android.widget.AbsListView.OnScrollListener listener : ShopHomePageList.scrollListenersOf(homePageList)) {
			listener.onScroll(arg0, arg1, arg2, arg3);
		}
	}

}
