/*
 * Passes a click on the search bar to its filter checkbox through performClick, which toggles the
 * box and runs its click listener.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.shop.view.ShopSearchBar;

public class ShopSearchBarClickListener implements View.OnClickListener {
	final ShopSearchBar searchBar;

	public ShopSearchBarClickListener(ShopSearchBar bar) {
		searchBar = bar;
	}

	@Override
	public void onClick(final View v) {
		searchBar.filterCheckBox.performClick();
	}
}
