/*
 * Estimates how fast the search result grid moved between the start of a touch scroll and the
 * latest onScroll, and calls fast-scroll-up or fast-scroll-down on pageListener. onScroll stores
 * the time as lastRequestTime and the first visible position in gridColumns. A touch start stores
 * the time as pendingTimestamp and the first position in pageNumber.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.taobao.apad.shop.view.ShopSearchResultView;

public class ShopSearchResultScrollListener implements OnScrollListener {
	final ShopSearchResultView resultView;

	public ShopSearchResultScrollListener(final ShopSearchResultView view) {
		resultView = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A touch start sets the baseline that the speed is measured from.
		if (OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
			ShopSearchResultView.setPendingTimestamp(resultView, System.currentTimeMillis());
			ShopSearchResultView.setPageNumber(resultView, resultView.gridListView.getFirstVisiblePosition());
		}

		if ((OnScrollListener.SCROLL_STATE_FLING == scrollState)
				|| (OnScrollListener.SCROLL_STATE_IDLE == scrollState)) {
			if (resultView.pageListener != null) {
				// Latest first visible position minus the position at touch start.
				int delta = ShopSearchResultView.getGridColumns(resultView) - ShopSearchResultView.getPageNumber(resultView);
				long time = ShopSearchResultView.getLastRequestTime(resultView) - ShopSearchResultView.getPendingTimestamp(resultView);
				// A non-positive time, meaning no onScroll since the touch start, skips both
				// steps.
				if (time > 0) {
					// Rows per second. For example, rows 0 to 6 over 1000 ms gives 6, which sets
					// loadingMore; rows 20 to 10 over 400 ms gives -25, which sets refreshing. A
					// latest position of 0 with a speed of 2 or less also sets refreshing.
					double speed = delta * 1000.0 / time;
					TaoLog.Logd("ShopSearchResultView", "scroll speed:" + speed + " time:" + time);
					if (speed > 2) {
						ShopSearchResultView.setLoadingMore(resultView, true);
					} else if (speed < -20 || ShopSearchResultView.getGridColumns(resultView) == 0) {
						ShopSearchResultView.setRefreshing(resultView, true);
					}
				}

				if (time > 0) {
					// Each flag is cleared when its callback fires, and loadingMore takes
					// precedence over refreshing.
					if (ShopSearchResultView.isLoadingMore(resultView)) {
						ShopSearchResultView.setLoadingMore(resultView, false);
						resultView.pageListener.onFastScrollUp();
					} else if (ShopSearchResultView.isRefreshing(resultView)) {
						ShopSearchResultView.setRefreshing(resultView, false);
						resultView.pageListener.onFastScrollDown();
					}
				}
			}
		}
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		ShopSearchResultView.setLastRequestTime(resultView, System.currentTimeMillis());
		ShopSearchResultView.setGridColumns(resultView, firstVisibleItem);
	}
}
