/*
 * Maps taps on SortView's buttons to sort keys. Each change is made only when SortView allows it,
 * and SortView's sort click listener is then told the resulting current key.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.shop.view.SortView;

public class SortViewClickListener2 implements
		View.OnClickListener {
	final SortView sortView;

	public SortViewClickListener2(final SortView view) {
		sortView = view;
	}

	@Override
	public void onClick(final View v) {
		// With no sort keys, the tap only logs an error.
		if (SortView.getSortKeys(sortView) == null) {
			TaoLog.Loge(getClass().getSimpleName(), "sort key is null");
		} else if (SortView.callIsSortAllowed(sortView,v.getId(), SortView.getCurrentKeyOf(sortView))) {
			if (v.getId() == R.id.shop_category) {
				sortView.changeSort(SortView.getSortKeys(sortView)
						.getPopulateDecreaseKey());
			} else if (v.getId() == R.id.new_goods) {
				sortView.changeSort(SortView.getSortKeys(sortView)
						.getNewGoodsKey());
			} else if (v.getId() == R.id.sort_credit) {
				sortView.changeSort(SortView.getSortKeys(sortView)
						.getCreditDecreaseKey());
			} else if (v.getId() == R.id.sort_price) {
				// Price toggles between the two price keys: descending becomes ascending and
				// ascending becomes descending. No current key or any other key starts at
				// ascending.
				if (SortView.getCurrentKeyOf(sortView) == null) {
					// 当前未选择
					sortView.changeSort(SortView.getSortKeys(sortView)
							.getPriceIncreaseKey());
				} else if (SortView.getCurrentKeyOf(sortView).equals(
						SortView.getSortKeys(sortView).getPriceDecreaseKey())) {
					sortView.changeSort(SortView.getSortKeys(sortView)
							.getPriceIncreaseKey());
				} else if (SortView.getCurrentKeyOf(sortView).equals(
						SortView.getSortKeys(sortView).getPriceIncreaseKey())) {
					sortView.changeSort(SortView.getSortKeys(sortView)
							.getPriceDecreaseKey());
				} else {
					sortView.changeSort(SortView.getSortKeys(sortView)
							.getPriceIncreaseKey());
				}

			} else if (v.getId() == R.id.sort_sales) {
				sortView.changeSort(SortView.getSortKeys(sortView)
						.getSalesDecreaseKey());
			}
			
			// The current key is read again after changeSort. A button id that matches no branch
			// still notifies the listener with the unchanged key.
			if (SortView.getSortClickListenerOf(sortView) != null) {
				SortView.getSortClickListenerOf(sortView).onSortClick(v, SortView.getCurrentKeyOf(sortView));
			}
		}
	}
}
