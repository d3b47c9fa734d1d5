/*
 * Retry click for the search results: switches loadPage to its loading state, then reloads the
 * data.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.shop.view.ShopSearchResultView;

public class ShopSearchRetryClickListener implements View.OnClickListener {
	final ShopSearchResultView resultView;
	
	public ShopSearchRetryClickListener(ShopSearchResultView view) {
		resultView = view;
	}

	@Override
	public void onClick(final View v) {
		resultView.loadPage.showLoading();
		ShopSearchResultView.reloadData(resultView);
	}
}
