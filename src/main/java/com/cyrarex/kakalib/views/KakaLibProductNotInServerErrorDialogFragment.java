/*
 * Shows the product keyword, the scanned code and a hint to search by keyword, all read from the
 * arguments set in newInstance.
 */
package com.cyrarex.kakalib.views;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.cyrarex.kakalib.R;

/**
 * 商品没有价格，提示按关键词搜索
 */
public class KakaLibProductNotInServerErrorDialogFragment extends KaDialogFragment {
	public static KakaLibProductNotInServerErrorDialogFragment newInstance(String keyWord, String code) {
		KakaLibProductNotInServerErrorDialogFragment fragment = new KakaLibProductNotInServerErrorDialogFragment();
		Bundle args = new Bundle();
		args.putString("keyWord", keyWord);
		args.putString("code", code);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void addContent(LinearLayout layout) {
		// A missing keyword or code shows as an empty line.
		addText(layout, getArguments().getString("keyWord"));
		addText(layout, getArguments().getString("code"));
		addText(layout, getString(R.string.kakalib_search_by_keyword));
	}
}
