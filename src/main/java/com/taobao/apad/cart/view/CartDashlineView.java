/*
 * A plain view whose only content is the dashline drawable, set as its background and drawn on a
 * software layer.
 */
package com.taobao.apad.cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.apad.R;

public class CartDashlineView extends View {

	public CartDashlineView(Context context) {
		this(context, null);
	}

	public CartDashlineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CartDashlineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		intViews(context);
	}

	public void intViews(Context context) {
		setBackgroundResource(R.drawable.dashline);

		// Turns off hardware acceleration for this view, so the background drawable is drawn in
		// software.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
}
