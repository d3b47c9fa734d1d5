/*
 * Grid list view that paints the cell under the finger with a chosen pressed color. The color is
 * cleared when the finger leaves that cell, lifts, or the gesture is cancelled. The highlight runs
 * alongside the base class's own touch handling rather than replacing it.
 */
package com.taobao.apad.search.view;

import android.content.Context;
import android.graphics.Color;
import android.taobao.listview.RichSimulateGridListView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomRichSimulateGridListView extends RichSimulateGridListView {
	public CustomRichSimulateGridListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomRichSimulateGridListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRichSimulateGridListView(Context context) {
		super(context);
	}

	/**
	 * Zero turns the highlighting off; since Color.TRANSPARENT is 0, passing it also disables it.
	 */
	private int pressedColor = 0;
	private View pressedView2 = null;

	public void setPressedColor(int color) {
		pressedColor = color;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pressedColor != 0) {
			int intX = (int) ev.getX();
			int intY = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				pressedView2 = getCurrentSelectedView(intX, intY);
				if (null != pressedView2) {
					pressedView2.setBackgroundColor(pressedColor);
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// 手指移出按下的格子时清除按下颜色
				View currentPoint = getCurrentSelectedView(intX, intY);
				// While the finger is still inside the pressed cell the color stays; moving off
				// it, or off every cell, clears it, and moving back does not restore it.
				if (currentPoint != null && currentPoint == pressedView2) {
					break;
				}

				if (pressedView2 != null) {
					pressedView2.setBackgroundColor(Color.TRANSPARENT);
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				if (pressedView2 != null) {
					pressedView2.setBackgroundColor(Color.TRANSPARENT);
				}
				break;
			}
			}
		}
		// Every event is passed on to the base class, whatever the highlight code did.
		return super.onTouchEvent(ev);
	}
}
