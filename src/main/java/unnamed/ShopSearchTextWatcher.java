/*
 * Hides the search bar's clear button while its text field is empty and shows it again as soon as
 * any text is typed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.taobao.apad.shop.view.ShopSearchBar;

/**
 * 有输入内容时才显示清除按钮
 */
public class ShopSearchTextWatcher implements TextWatcher {
	final ShopSearchBar searchBar;

	public ShopSearchTextWatcher(ShopSearchBar bar) {
		searchBar = bar;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, deletions included, so clearing the last character hides the
		// button again; GONE also gives its space back to the layout.
		searchBar.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
