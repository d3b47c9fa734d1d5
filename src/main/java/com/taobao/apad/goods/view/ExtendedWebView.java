/*
 * A web view that adds canScrollVertical, which tells whether the page can scroll up (negative
 * direction) or down from its scroll offset and range. It returns false when the view is hidden or
 * there is nothing to scroll.
 */
package com.taobao.apad.goods.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.apad.core.router.XWebView;

public class ExtendedWebView extends XWebView {

	public ExtendedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendedWebView(Context context) {
		super(context);
	}

	public boolean canScrollVertical(int direction) {
		final int offset = computeVerticalScrollOffset();
		final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
		boolean can = true;
		if (!this.isShown()) {
			can = false;
		} else if (range == 0) {
			can = false;
		} else if (direction < 0) {
			can = offset > 0;
		} else {
			can = offset < (range - 1);
		}

		return can;
	}
}
