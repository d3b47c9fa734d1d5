/*
 * Text label that draws its text struck through, with anti-aliasing.
 */
package com.taobao.apad.cart.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.taobao.apad.view.EnglishLabel;

public class CartStrikeTextView extends EnglishLabel {
	
	public CartStrikeTextView(Context context) {
		super(context);
		intViews(context);
	}

	public CartStrikeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		intViews(context);
	}

	public void intViews(Context context){
		// setFlags replaces every paint flag, so anti-aliasing has to be turned back on
		// afterwards.
		getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		getPaint().setAntiAlias(true);
	}



}
