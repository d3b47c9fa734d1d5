/*
 * Dialog fragment that shows one string: newInstance stores it in the arguments bundle under
 * "text", and addContent reads it back when the base class builds the content layout.
 */
package com.cyrarex.kakalib.views;

import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * 显示一段文字
 */
public class KakaLibTextDialogFragment extends KaDialogFragment {
	public static KakaLibTextDialogFragment newInstance(String text) {
		KakaLibTextDialogFragment fragment = new KakaLibTextDialogFragment();
		Bundle args = new Bundle();
		args.putString("text", text);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void addContent(LinearLayout layout) {
		addText(layout, getArguments().getString("text"));
	}
}
