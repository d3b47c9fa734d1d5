/*
 * Dialog fragment that shows a code passed through its arguments, then a fixed notice string below
 * it.
 */
package com.cyrarex.kakalib.views;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.cyrarex.kakalib.R;

/**
 * 商品价格正在更新
 */
public class UgcWillUpdateDialog extends KaDialogFragment {
	/**
	 * Keeping the code in the arguments bundle lets it survive re-creation of the fragment.
	 */
	public static UgcWillUpdateDialog newInstance(String code) {
		UgcWillUpdateDialog fragment = new UgcWillUpdateDialog();
		Bundle args = new Bundle();
		args.putString("code", code);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void addContent(LinearLayout layout) {
		addText(layout, getArguments().getString("code"));
		addText(layout, getString(R.string.kakalib_ugc_will_update));
	}
}
