/*
 * A ScrollView that leaves mostly horizontal drags to its children and answers whether it can
 * scroll in a direction from its own offset and range. onInterceptTouchEvent records the
 * touch-down point, and onTouchEvent compares against it to tell an upward drag from a downward
 * one.
 */
package com.taobao.apad.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DetailScrollView extends ScrollView {
	private boolean	isScrollingUp;
	private float	downX;
	private float	downY;
	private float	verticalDistance;
	private float	horizontalDistance;

	public DetailScrollView(final Context context) {
		super(context);
		isScrollingUp = false;
	}

	public DetailScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		isScrollingUp = false;
		disableFadingEdge(context);
	}

	public DetailScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		isScrollingUp = false;
		disableFadingEdge(context);
	}

	private void disableFadingEdge(final Context context) {
		setFadingEdgeLength(0);
	}

	@Override
	public boolean canScrollVertically(final int direction) {
		// Range is the scrollable distance: 1500 of content in a 1000 viewport gives 500, and a
		// downward check at offset 499 already returns false because the limit is range - 1.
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

			// Each move adds its distance from the down point, not from the previous move. A move
			// 30 px right and 10 px down makes 30 > 10, so the gesture is left to the children.
			horizontalDistance += Math.abs(curX - downX);
			verticalDistance += Math.abs(curY - downY);
			// 横向滑动为主时不拦截
			if (horizontalDistance > verticalDistance) {
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
        boolean ret = false;        
        switch(ev.getAction()) {
        case MotionEvent.ACTION_DOWN:            
            break;                
        case MotionEvent.ACTION_MOVE:
            if(ev.getY() - downY<0) {
                isScrollingUp = true;
            }
            else {
                isScrollingUp = false;
            }            
            // At the bottom while moving up, or at the top while moving down, the move is
            // swallowed and false is returned. Otherwise control falls through to default, where
            // the ScrollView handles it.
            if((isScrollingUp && getScrollY()+getHeight()>=computeVerticalScrollRange()) ||
               (!isScrollingUp && getScrollY()<=0)) {
                break;
            }
        default:
            ret = super.onTouchEvent(ev); 
        }                
		return ret;
	}
}
