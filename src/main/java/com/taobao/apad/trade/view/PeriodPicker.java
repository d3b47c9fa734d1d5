/*
 * A NumberPicker that restyles its text field as children arrive. Both addView paths pass the new
 * child to updateView, so the field inside is single-line, ellipsized at the end and unable to
 * take focus.
 */
package com.taobao.apad.trade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class PeriodPicker extends android.widget.NumberPicker {

	public PeriodPicker(Context context) {
		super(context);
	}

	public PeriodPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		updateView(child);
	}

	@Override
	public void addView(View child, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, params);
		updateView(child);
	}

	/**
	 * Only EditText children are changed; the method is public, so the same styling can be applied
	 * to other views.
	 */
	public void updateView(View child) {
		if (child instanceof EditText) {
			EditText input = (EditText) child;
			input.setSingleLine(true);
			input.setEllipsize(TextUtils.TruncateAt.END);
			// Without focus the field cannot be typed into.
			input.setFocusable(false);
		}
	}
}
