/*
 * Vertical picker that draws a strip of adapter item views with the current item centered, plus
 * background, center highlight and edge shadows. Touch moves and fling animation both go through
 * doScroll, which shifts a pixel offset and changes the current item whenever the offset passes
 * half an item; once motion stops, justify animates the offset back to zero. buildItems rebuilds
 * the strip around the current item on every measure and draw, reusing views through the recycler.
 * Changing listeners hear each item change, scrolling listeners hear start and finish.
 */
package com.taobao.apad.mytao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

import unnamed.NumberRange;
import unnamed.OnWheelChangedListener;
import unnamed.OnWheelScrollListener;
import unnamed.WheelDataObserver;
import unnamed.WheelRecycler;
import unnamed.WheelViewAdapter;

/**
 * 滚轮选择控件，选中项显示在中间
 */
public class WheelView extends View {

	/**
	 * Rows the unconstrained height holds; also sets how many rows the shadows cover.
	 */
	private int visibleItems = 5;
	private int currentItem = 0;
	/**
	 * Taken from the first built row; while it is zero, drawing of rows and scroll stepping are
	 * skipped.
	 */
	private int itemHeight = 0;
	/**
	 * When true, indexes wrap modulo the item count and the ends are not clamped.
	 */
	private boolean cyclic = false;

	private WheelViewAdapter viewAdapter;
	private final WheelRecycler recycler = new WheelRecycler(this);
	private final WheelDataObserver dataObserver = new WheelDataObserver(this);
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	private LinearLayout itemsLayout;
	/**
	 * Adapter index of the strip's first row, used in onDraw to find where the current row sits.
	 */
	private int firstItem;

	private Drawable wheelBackground;
	private Drawable centerDrawable;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	// 滚动状态：scrollingOffset为当前项偏离中心的像素
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private boolean isScrolling;
	private boolean justifying;
	private boolean touching;
	private int scrollingOffset;
	/**
	 * Last scroller y read in computeScroll; reset to 0 before each fling or justify because both
	 * start from y 0.
	 */
	private int lastScrollY;
	/**
	 * Y of the last move that produced a non-zero whole-pixel delta.
	 */
	private float lastTouchY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// Starts at y 0 with an unbounded y range; computeScroll turns the scroller's y
				// changes into doScroll deltas.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
				// Marks this as a fling, so computeScroll may stop it at an end and start a
				// justify afterwards.
				justifying = false;
				invalidate();
				return true;
			}
		});
		// Default shadow is dark at the edge and fades to transparent toward the middle.
		setShadowColor(0xFF111111, 0x00AAAAAA, 0x00AAAAAA);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidateWheel(true);
	}

	public void setWheelBackground(int resource) {
		wheelBackground = getResources().getDrawable(resource);
		invalidate();
	}

	public void setWheelForeground(int resource) {
		centerDrawable = getResources().getDrawable(resource);
		invalidate();
	}

	/**
	 * 上下两端的渐变阴影颜色，从边缘到中间
	 */
	public void setShadowColor(int start, int middle, int end) {
		int[] colors = new int[] { start, middle, end };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * The observer moves from the old adapter to the new one, and caches are cleared since cached
	 * views came from the old adapter.
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		invalidateWheel(true);
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Only reached when cyclic; e.g. index -1 with 5 items becomes 4.
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// The offset is zeroed here, so doScroll saves it before calling and then sets the
			// remainder itself.
			scrollingOffset = 0;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	/**
	 * 数据变化时重建显示项，clearCaches为true时同时清空复用的View
	 */
	public void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			recycler.clearAll();
			if (itemsLayout != null) {
				itemsLayout.removeAllViews();
			}
			scrollingOffset = 0;
			itemHeight = 0;
		} else if (itemsLayout != null) {
			recycler.recycleItems(itemsLayout, firstItem, new NumberRange());
		}
		// Keeps currentItem inside the new count; an empty adapter gives 0.
		if (currentItem >= getItemsCount()) {
			currentItem = Math.max(0, getItemsCount() - 1);
		}
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private View getItemView(int index) {
		int count = getItemsCount();
		if (count > 0 && cyclic) {
			index = (index % count + count) % count;
		}
		// Out-of-range indexes, such as rows above the first item, get an empty filler view so the
		// strip keeps its row count.
		if (count == 0 || index < 0 || index >= count) {
			return viewAdapter.getEmptyItem(recycler.getEmptyItem(), itemsLayout);
		}
		return viewAdapter.getItem(index, recycler.getItem(), itemsLayout);
	}

	/**
	 * 以当前项为中心，上下各多取一项用于滚动时露出
	 */
	private void buildItems(int width) {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
		// Example: 5 visible items give half 3, so items current-3 through current+3, seven rows,
		// are built, one extra at each end to reveal while scrolling.
		int half = visibleItems / 2 + 1;
		int first = currentItem - half;
		if (itemsLayout.getChildCount() > 0) {
			// Old rows go to the recycler before removal so getItemView can reuse them.
			recycler.recycleItems(itemsLayout, firstItem, new NumberRange(first, half * 2 + 1));
			itemsLayout.removeAllViews();
		}
		firstItem = first;
		if (viewAdapter == null) {
			return;
		}
		for (int i = first; i <= currentItem + half; i++) {
			View view = getItemView(i);
			if (view != null) {
				itemsLayout.addView(view);
			}
		}
		itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
		if (itemsLayout.getChildCount() > 0) {
			// Every row is taken to have the first row's height.
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		buildItems(Math.max(0, width - getPaddingLeft() - getPaddingRight()));
		// An unconstrained height fits exactly visibleItems rows plus padding.
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (wheelBackground != null) {
			wheelBackground.setBounds(0, 0, width, height);
			wheelBackground.draw(canvas);
		}
		// Rebuilt on each draw so the strip follows currentItem changes made while scrolling.
		buildItems(Math.max(0, width - getPaddingLeft() - getPaddingRight()));
		if (itemHeight > 0) {
			canvas.save();
			// Puts the current row's center at the view's center, shifted by scrollingOffset.
			// Example: height 200, itemHeight 40, current-first 3 give top = 100 - 20 + offset -
			// 120 = offset - 40.
			float top = height / 2f - itemHeight / 2f + scrollingOffset - (currentItem - firstItem) * itemHeight;
			canvas.translate(getPaddingLeft(), top);
			itemsLayout.draw(canvas);
			canvas.restore();
		}
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, height / 2 - itemHeight / 2, width, height / 2 + itemHeight / 2);
			centerDrawable.draw(canvas);
		}
		// Shadows cover the rows above and below the middle one; 5 visible items give 2 rows at
		// each edge.
		int shadowHeight = itemHeight * (visibleItems / 2);
		topShadow.setBounds(0, 0, width, shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, height - shadowHeight, width, height);
		bottomShadow.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are consumed even when disabled or empty, so nothing underneath receives them.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running fling or justify.
			scroller.forceFinished(true);
			touching = true;
			lastTouchY = event.getY();
			startScrolling();
			break;
		case MotionEvent.ACTION_MOVE:
			// Truncated to whole pixels; lastTouchY moves only when a pixel was used, so fractions
			// add up over several moves.
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				lastTouchY = event.getY();
				doScroll(delta);
			}
			break;
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			touching = false;
		}
		// A release without a fling justifies at once; a fling is left to computeScroll.
		if (!gestureDetector.onTouchEvent(event) && !touching) {
			justify();
		}
		return true;
	}

	private void startScrolling() {
		if (!isScrolling) {
			isScrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * 偏移超过半项时切换当前项，非循环时停在两端
	 */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		if (itemHeight == 0) {
			return;
		}
		int count = getItemsCount();
		// Rounds the offset to the nearest whole items. Example with itemHeight 40: offset 25
		// gives (25+20)/40 = 1, moving to the previous item and leaving 25-40 = -15; offset -25
		// gives -45/40 = -1, moving to the next item.
		int steps = (scrollingOffset + (scrollingOffset > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
		int pos = currentItem - steps;
		if (!cyclic) {
			// Without cycling the wheel stops at the first or last item, and steps shrinks to the
			// distance actually moved.
			if (pos < 0) {
				steps = currentItem;
				pos = 0;
			} else if (pos >= count) {
				steps = currentItem - count + 1;
				pos = count - 1;
			}
		}
		int offset = scrollingOffset;
		setCurrentItem(pos);
		scrollingOffset = offset - steps * itemHeight;
		if (!cyclic) {
			int limit = itemHeight;
			// The leftover offset is kept within one item height so the list cannot be dragged far
			// past either end.
			scrollingOffset = Math.max(-limit, Math.min(limit, scrollingOffset));
		}
		invalidate();
	}

	private void justify() {
		lastScrollY = 0;
		justifying = true;
		if (scrollingOffset != 0) {
			// Animates the remaining offset back to zero over 300 ms, delivered through
			// computeScroll.
			scroller.startScroll(0, 0, 0, -scrollingOffset, 300);
			invalidate();
		} else {
			finishScrolling();
		}
	}

	private void finishScrolling() {
		justifying = false;
		if (isScrolling) {
			isScrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// During a fling, reaching an end stops the scroller; a running justify is left to
			// finish.
			boolean atEnd = !cyclic && (currentItem == 0 && scrollingOffset > 0
					|| currentItem == getItemsCount() - 1 && scrollingOffset < 0);
			if (atEnd && !justifying) {
				scroller.forceFinished(true);
			}
			// Keeps requesting frames until the scroller finishes.
			postInvalidate();
		} else if (isScrolling && !touching) {
			// After a justify ends the offset is zeroed and listeners are told; after a fling ends
			// a justify starts.
			if (justifying) {
				scrollingOffset = 0;
				finishScrolling();
			} else {
				justify();
			}
		}
	}
}
