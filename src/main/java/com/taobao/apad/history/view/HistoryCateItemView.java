/*
 * A label that is checkable through its text color: white when checked and the item color
 * otherwise. The state is kept in a field, so a single-choice ListView can check and uncheck it.
 */
package com.taobao.apad.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.taobao.apad.R;
import com.taobao.apad.view.ChineseLabel;

public class HistoryCateItemView extends ChineseLabel implements Checkable {
	boolean checked;

	public HistoryCateItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The color is reapplied on every call, even when the state does not change.
	 */
	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (!checked) {
			setTextColor(getContext().getResources().getColor(
					R.color.history_cate_item_text_color));
		} else {
			setTextColor(getContext().getResources().getColor(
					R.color.apad_white));
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}
}
