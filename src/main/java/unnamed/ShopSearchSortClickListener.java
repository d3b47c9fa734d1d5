/*
 * Applies a sort key chosen in SortView to the shop search. It logs a click event for five known
 * keys, stores the key in the search request and reloads.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.shop.view.ShopSearchResultView;
import com.taobao.apad.shop.view.SortView;

public class ShopSearchSortClickListener implements
		SortView.OnSortClickListener {
	final ShopSearchResultView resultView;

	public ShopSearchSortClickListener(ShopSearchResultView view) {
		resultView = view;
	}

	@Override
	public void onSortClick(final View v, final Object key) {
		// Keys that are not Strings, including null, are ignored entirely.
		if (key instanceof String) {
			// A string that matches none of the five keys is not logged but is still applied.
			if (key.toString().equals(ShopSearchResultView.getSortKeys(resultView).getPopulateDecreaseKey())) {
				UtLogger.clickView("ShopPopulate", R.string.ut_shop);
			} else if (key.toString().equals(ShopSearchResultView.getSortKeys(resultView).getNewGoodsKey())) {
				UtLogger.clickView("NewGoods", R.string.ut_shop);
			} else if (key.toString().equals(ShopSearchResultView.getSortKeys(resultView).getPriceDecreaseKey())) {
				UtLogger.clickView("Price-Desc", R.string.ut_shop);
			} else if (key.toString().equals(ShopSearchResultView.getSortKeys(resultView).getPriceIncreaseKey())) {
				UtLogger.clickView("Price-Asc", R.string.ut_shop);
			} else if (key.toString().equals(ShopSearchResultView.getSortKeys(resultView).getSalesDecreaseKey())) {
				UtLogger.clickView("ShopSales", R.string.ut_shop);
			}
			
			// The sort is set before the reload so that the reload uses it.
			ShopSearchResultView.getSearchRequest(resultView).setSort(key.toString());
			ShopSearchResultView.reloadData(resultView);
		}
	}
}
