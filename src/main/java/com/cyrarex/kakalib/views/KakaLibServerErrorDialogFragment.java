/*
 * Shows an error message and the scanned code as two text lines. Both are passed in through
 * newInstance arguments, so they survive fragment re-creation.
 */
package com.cyrarex.kakalib.views;

import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * 查询出错的提示，显示出错信息和扫描的码
 */
public class KakaLibServerErrorDialogFragment extends KaDialogFragment {
	public static KakaLibServerErrorDialogFragment newInstance(String errorInfo, String code) {
		KakaLibServerErrorDialogFragment fragment = new KakaLibServerErrorDialogFragment();
		Bundle args = new Bundle();
		args.putString("error", errorInfo);
		args.putString("code", code);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void addContent(LinearLayout layout) {
		addText(layout, getArguments().getString("error"));
		addText(layout, getArguments().getString("code"));
	}
}
