/*
 * Estimates how fast the home page list moved between the start of a touch scroll and the latest
 * onScroll, and calls fast-scroll-up or fast-scroll-down on the list's listener. onScroll records
 * the time and the first visible position, which is stored as the last visible count. A touch
 * start records the time and first position. Fling or idle then compares the two.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.taobao.apad.shop.view.ShopHomePageList;

public class ShopHomePageScrollListener implements OnScrollListener {
	final ShopHomePageList homePageList;

	public ShopHomePageScrollListener(ShopHomePageList list) {
		homePageList = list;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		TaoLog.Logd("ShopHomePageView", "scrollstate:" + scrollState);
		// A touch start sets the baseline time and position that the speed is measured from.
		if (OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
			ShopHomePageList.setLastUpdateTime(homePageList, System.currentTimeMillis());
			ShopHomePageList.setFirstVisible(homePageList, ShopHomePageList.listViewOf(homePageList).getFirstVisiblePosition()); 
		}
		
		if ((OnScrollListener.SCROLL_STATE_FLING == scrollState)
		|| (OnScrollListener.SCROLL_STATE_IDLE == scrollState)) {
			if (ShopHomePageList.scrollUpDownListenerOf(homePageList) != null) {
				// Latest first visible position minus the position at touch start; a positive
				// value means the list moved toward later rows.
				int delta = ShopHomePageList.lastVisibleCountOf(homePageList) - ShopHomePageList.firstVisibleOf(homePageList);
				long time = ShopHomePageList.lastRequestTimeOf(homePageList) - ShopHomePageList.lastUpdateTimeOf(homePageList);
				// time is not positive when no onScroll came after the touch start, and then both
				// steps are skipped.
				if (time > 0) {
					// Rows per second. For example, moving from row 10 to row 16 over 2000 ms
					// gives 3, which sets loading; moving from row 16 to row 10 over 250 ms gives
					// -24, which sets busy.
					double speed = delta * 1000.0 / time;
					TaoLog.Logd("ShopHomePageView", "scroll speed:" + speed + " time:" + time);
					if (speed > 2 ) {
						ShopHomePageList.setLoading(homePageList, true);
					} else if (speed < -20 || ShopHomePageList.lastVisibleCountOf(homePageList) == 0) {
						ShopHomePageList.setBusy(homePageList, true);
					}
				}
				
				if (time > 0) {
					// Each flag is reset as its callback fires. Loading is checked first, so at
					// most one callback fires per event.
					if (ShopHomePageList.isLoadingOf(homePageList)) {
						ShopHomePageList.setLoading(homePageList, false);
						ShopHomePageList.scrollUpDownListenerOf(homePageList).onFastScrollUp();
					} else if (ShopHomePageList.isBusyOf(homePageList)) {
						ShopHomePageList.setBusy(homePageList, false);
						ShopHomePageList.scrollUpDownListenerOf(homePageList).onFastScrollDown();
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		TaoLog.Logd("ShopHomePageView", "OnScroll, firstvisibleItem:" + firstVisibleItem + " visibleItemCount:" + visibleItemCount + " totalItemCount:" + totalItemCount);
		ShopHomePageList.setLastRequestTime(homePageList, System.currentTimeMillis());
		ShopHomePageList.setLastVisibleCount(homePageList, firstVisibleItem);
	}
}
