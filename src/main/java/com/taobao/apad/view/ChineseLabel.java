/*
 * A TextView whose every constructor sets the shared AppFonts.wordFont typeface, which stays until
 * a caller sets another.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.AppFonts;

public class ChineseLabel extends TextView {

	public ChineseLabel(Context context) {
		this(context, null);
	}

	public ChineseLabel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChineseLabel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	private void applyFont() {
		this.setTypeface(AppFonts.wordFont);
	}
}
