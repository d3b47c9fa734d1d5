/*
 * A list that gives up vertical drags to its parent when it sits at its top and the finger moves
 * down, and also ignores mostly horizontal drags. The down point and the accumulated distances
 * recorded in onInterceptTouchEvent drive both choices. canScrollVertically works from the offset
 * and range, the same way as in DetailScrollView.
 */
package com.taobao.apad.goods.view;

import android.content.Context;
import android.taobao.listview.ListRichView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class InnerListView extends ListRichView {

	private boolean	isScrollingDown;
	private float	downX;
	private float	downY;
	private float	verticalDistance;
	private float	horizontalDistance;

	public InnerListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		isScrollingDown = false;
		// Set in the three-argument constructor, which both other constructors delegate to.
		this.setOverScrollMode(OVER_SCROLL_NEVER);
		this.setFadingEdgeLength(0);
		this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	}

	public InnerListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InnerListView(Context context) {
		this(context, null);
	}

	@Override
	public boolean canScrollVertically(final int direction) {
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

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		boolean ret = false;
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			verticalDistance = 0F;
			horizontalDistance = 0F;
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();

			// Each move adds its distance from the down point, so a move 20 px sideways and 5 px
			// down is not intercepted.
			horizontalDistance += Math.abs(curX - downX);
			verticalDistance += Math.abs(curY - downY);
			// 横向滑动为主时不拦截
			if (horizontalDistance > verticalDistance) {
				return false;
			}
			if (curY - downY > 0) {
				isScrollingDown = true;
			} else {
				isScrollingDown = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			downX = ev.getX();
			downY = ev.getY();
			isScrollingDown = false;
			break;
		}
		if (isScrollingDown) {
			int child = getFirstVisiblePosition();
			// At the top means row 0 is visible and its top is not above the list's top; false is
			// then returned so the parent can scroll instead.
			if (child == 0 && getChildAt(child) != null && getChildAt(child).getTop() >= 0) {
				ret = false;
			
			} else {
				try {
					ret = super.onInterceptTouchEvent(ev);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

			}
		} else {
			try {
				ret = super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}
