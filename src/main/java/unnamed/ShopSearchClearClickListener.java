/*
 * On click, empties the search bar's text field by setting its text to an empty string.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.shop.view.ShopSearchBar;

public class ShopSearchClearClickListener implements View.OnClickListener {
	final ShopSearchBar searchBar;
	
	public ShopSearchClearClickListener(ShopSearchBar bar) {
		searchBar = bar;
	}

	@Override
	public void onClick(final View v) {
		searchBar.searchEditText.setText("");
	}
}
