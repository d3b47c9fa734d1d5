/*
 * A horizontal scroll view that calls an optional listener when it is scrolled to its right end.
 */
package com.taobao.apad.logistic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class PageHorizontalScrollView extends HorizontalScrollView {

	private ScrollListener scrollListener;

	public PageHorizontalScrollView(Context context) {
		super(context);
	}

	public PageHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PageHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnCustomerScrollListner(ScrollListener listener) {
		this.scrollListener = listener;
	}

	public interface ScrollListener {
		void onScroll(PageHorizontalScrollView pageScrollView);
	}

	// Notifies the listener once the view is scrolled to its right edge
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// The view is at its right end when width plus scroll offset reaches the scroll range.
			// The test runs on every scroll change, so the listener is not limited to one call.
			if (this.getWidth() + this.getScrollX() >= computeHorizontalScrollRange()) {
				scrollListener.onScroll(this);
			}
		}
	}
}
