/*
 * A view group that lays out its content to fill its own bounds and its menu just beyond its right
 * edge, and reveals the menu by scrolling right by the menu's width. A horizontal drag is taken
 * from the children once it passes the touch slop, then follows the finger between 0 and the menu
 * width; on release the Scroller and computeScroll animate it to the nearer end. smoothScrollTo is
 * the one place that flips the opened flag and fires the opened or closed listener, at the start
 * of the animation. The flag is saved with the instance state and reapplied at the next layout.
 */
package com.taobao.apad.wangxin.view.widget.slidingmenu;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import unnamed.SavedStateCreator3;

/**
 * 列表项的侧滑菜单：内容向左滑动露出右侧的菜单
 */
public class SlidingMenu extends ViewGroup {

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private View content;
	private View menu;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;
	private OnOpenListener openListener;
	private OnOpenListener secondaryOpenListener;
	private OnCloseListener closeListener;
	private boolean slidingEnabled = true;
	/**
	 * True when the last requested target was past 0; it drives the layout position and the saved
	 * state.
	 */
	private boolean opened = false;
	private final Scroller scroller;
	private final int touchSlop;
	private float downX;
	private float downY;
	private float lastX;
	/**
	 * Set once a horizontal drag is recognised; it makes onInterceptTouchEvent take the rest of
	 * the gesture.
	 */
	private boolean dragging;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		// Index 0 keeps the content as the first child, under the menu.
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public static OnOpenListener getOnOpenListener(SlidingMenu menu) {
		return menu.openListener;
	}

	public static OnCloseListener getOnCloseListener(SlidingMenu menu) {
		return menu.closeListener;
	}

	public static OnOpenListener getOnSecondaryOpenListener(SlidingMenu menu) {
		return menu.secondaryOpenListener;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
		if (!enabled && opened) {
			showContent();
		}
	}

	public void showMenu() {
		smoothScrollTo(getMenuWidth());
	}

	public void showContent() {
		smoothScrollTo(0);
	}

	public void showMenu(boolean animate) {
		smoothScrollTo(getMenuWidth(), animate ? 250 : 0);
	}

	public void showContent(boolean animate) {
		smoothScrollTo(0, animate ? 250 : 0);
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		content = null;
		menu = null;
	}

	private int getMenuWidth() {
		// Uses the measured width, so it is 0 before the first measure or without a menu; showMenu
		// then targets 0 and does not count as open.
		return menu == null ? 0 : menu.getMeasuredWidth();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (content != null) {
			// Content gets the exact width; its height is used unless the parent fixes the height.
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			height = content.getMeasuredHeight();
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		if (menu != null) {
			// The menu may be at most the full width and exactly the container height.
			menu.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (content != null) {
			content.layout(0, 0, width, height);
		}
		if (menu != null) {
			// Placed past the right edge, so it shows only when the group is scrolled.
			menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
		}
		// Runs only when no animation is running, so a running scroll is not cut short; this is
		// also where a restored state takes effect.
		if (scroller.isFinished()) {
			scrollTo(opened ? getMenuWidth() : 0, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// Only a drag that is mostly sideways and longer than the slop counts, so vertical
			// scrolling by a parent list still works.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				lastX = ev.getX();
				// Stops the parent from taking the gesture once the drag is claimed.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// Touching stops any running animation where it is.
			scroller.forceFinished(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left by 30 px adds 30 to the scroll, revealing more menu; the result
			// is clamped to 0..menu width.
			int x = getScrollX() + (int) (lastX - ev.getX());
			lastX = ev.getX();
			scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example with a 200 px menu: released at scroll 120 it opens since 120 > 100; at 100
			// it closes.
			dragging = false;
			// 超过菜单一半宽度则打开
			smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
			break;
		}
		return true;
	}

	private void smoothScrollTo(int x) {
		// Default animation length of 250 ms.
		smoothScrollTo(x, 250);
	}

	private void smoothScrollTo(int x, int duration) {
		scroller.forceFinished(true);
		// Starts from the current scroll so a new target takes over mid-animation; computeScroll
		// then advances it each frame.
		scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, duration);
		invalidate();
		boolean open = x > 0;
		// Listeners fire only on a change, and at the start of the move, not when it ends.
		if (open != opened) {
			opened = open;
			if (opened && openedListener != null) {
				openedListener.onOpened();
			} else if (!opened && closedListener != null) {
				closedListener.onClosed();
			}
		}
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's position and asks for another frame until it
		// finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return new SavedState(super.onSaveInstanceState(), opened);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Expects a state produced by this class's onSaveInstanceState.
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		opened = ss.opened;
		// The next layout scrolls to match the restored flag.
		requestLayout();
	}

	/**
	 * 保存菜单是否打开
	 */
	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator3();

		final boolean opened;

		SavedState(Parcelable superState, boolean opened) {
			super(superState);
			this.opened = opened;
		}

		/**
		 * Reads in the same order writeToParcel wrote: superclass data first, then the flag as 0
		 * or 1.
		 */
		public SavedState(Parcel in, ClassLoader loader) {
			super(in);
			opened = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(opened ? 1 : 0);
		}
	}
}
