/*
 * Pages horizontally through adapter items, keeping as children only the current item and up to
 * sideBuffer items on each side, laid side by side one view width apart. Touch drags move the
 * scroll offset. On release, snapToChild animates through the Scroller to a page and updates
 * currentIndex, and computeScroll steps that animation. Once it settles, computeScroll calls
 * setSelection to rebuild the window when one side holds fewer children than allowed. Children are
 * created only in resetViews, which adapter changes, setSelection and setmSideBuffer all reach. An
 * attached indicator gets scroll offsets measured from item 0 and page-switch callbacks.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.taobao.apad.R;

import unnamed.ViewFlowHandler;
import unnamed.ViewFlowLayoutListener;
import unnamed.ViewFlowScrollListener;

/**
 * 横向分页滑动的视图流，只保留当前页前后sideBuffer页的子视图
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * 切换到某一页时回调
	 */
	public interface FlowListener {
		void onSwitched(View view, int position);
	}

	private static final int SNAP_VELOCITY = 1000;

	private Adapter adapter;
	/**
	 * Any adapter change rebuilds every child around the current position.
	 */
	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetViews(currentIndex);
		}

		@Override
		public void onInvalidated() {
			resetViews(currentIndex);
		}
	};
	private int sideBuffer = 2;
	/**
	 * currentIndex and firstIndex are adapter positions; child i shows item firstIndex + i.
	 */
	private int currentIndex = 0;
	private int firstIndex = 0;
	private ViewFlowScrollListener indicator;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private boolean dragging;
	private float lastMotionX;
	private Handler autoPlayHandler;
	private long autoPlayDelay;
	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewFlowLayoutListener(this);

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		sideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, 2);
		a.recycle();
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Static accessors exposing private state to other classes.
	 */
	public static int getCurrentIndex(ViewFlow flow) {
		return flow.currentIndex;
	}

	public static void setCurrentIndex(ViewFlow flow, int index) {
		flow.setSelection(index);
	}

	public static Handler getAutoPlayHandler(ViewFlow flow) {
		return flow.autoPlayHandler;
	}

	public static long getAutoPlayDelay(ViewFlow flow) {
		return flow.autoPlayDelay;
	}

	public static ViewTreeObserver.OnGlobalLayoutListener getLayoutListener(ViewFlow flow) {
		return flow.layoutListener;
	}

	/**
	 * 每隔delay毫秒自动切换到下一页，stopAutoPlay停止
	 */
	public void startAutoPlay(long delay) {
		stopAutoPlay();
		autoPlayDelay = delay;
		autoPlayHandler = new ViewFlowHandler(this);
		// Message 0 is the only one stopAutoPlay removes, and it is sent through a fresh
		// ViewFlowHandler each time.
		autoPlayHandler.sendMessageDelayed(autoPlayHandler.obtainMessage(0), delay);
	}

	public void stopAutoPlay() {
		if (autoPlayHandler != null) {
			autoPlayHandler.removeMessages(0);
			autoPlayHandler = null;
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 旋转后等第一次布局完成再定位到当前页
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		// The layout listener added just above runs after the next layout pass, once the new width
		// is known.
		requestLayout();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops pending auto-play messages so they do not fire after the view leaves the window.
		stopAutoPlay();
	}

	public void setmSideBuffer(int sideBuffer) {
		this.sideBuffer = sideBuffer;
		resetViews(currentIndex);
	}

	public void setFlowIndicator(ViewFlowScrollListener indicator) {
		this.indicator = indicator;
		// The indicator immediately reads this view's width, which is 0 before the first layout.
		indicator.setViewFlow(this);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The old adapter's observer is removed first, so its changes no longer rebuild this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		resetViews(0);
	}

	@Override
	public View getSelectedView() {
		int child = currentIndex - firstIndex;
		// Translates the adapter position to a child slot; returns null when the window is empty.
		return child >= 0 && child < getChildCount() ? getChildAt(child) : null;
	}

	@Override
	public void setSelection(int position) {
		resetViews(position);
		if (indicator != null) {
			indicator.onSwitched(getSelectedView(), currentIndex);
		}
	}

	/**
	 * 以position为中心重新生成子视图并定位
	 */
	private void resetViews(int position) {
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		// Clamps into the adapter range. Example: 10 items, position 12, sideBuffer 2 gives
		// current 9, first 7, last 9, so 3 children scrolled to 2 widths. With 0 items,
		// currentIndex is 0 and last is -1, so getView is never called.
		currentIndex = Math.max(0, Math.min(position, count - 1));
		firstIndex = Math.max(0, currentIndex - sideBuffer);
		int last = Math.min(count - 1, currentIndex + sideBuffer);
		for (int i = firstIndex; i <= last; i++) {
			// A null convertView is passed, so every reset builds fresh child views.
			View child = adapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
		}
		scroller.forceFinished(true);
		// Before the first layout, getWidth is 0; onLayout repeats this scroll once the size is
		// known.
		scrollTo((currentIndex - firstIndex) * getWidth(), 0);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the parent's own specs, so each is as wide as the flow.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		if (changed && scroller.isFinished()) {
			// Re-aligns to the current page after a size change, but only while no snap animation
			// is running.
			scrollTo((currentIndex - firstIndex) * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A down during a running animation is intercepted at once, so the user can catch the
			// moving page.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Intercepts once horizontal movement passes the touch slop, taking the drag away from
			// the children.
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				dragging = true;
				lastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			int maxX = (getChildCount() - 1) * getWidth();
			// Clamped between the first and last child, so dragging cannot scroll past the
			// buffered window.
			int target = Math.max(0, Math.min(maxX, getScrollX() + deltaX));
			scrollTo(target, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity in pixels per second; positive means the finger moved right, so it goes to
			// the previous page.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			int child = currentIndex - firstIndex;
			// A fling moves one page from the current child, not from where the drag ended.
			if (velocityX > SNAP_VELOCITY && child > 0) {
				snapToChild(child - 1);
			} else if (velocityX < -SNAP_VELOCITY && child < getChildCount() - 1) {
				snapToChild(child + 1);
			} else {
				// Otherwise snaps to the nearest page by rounding at half a width. Example: scroll
				// 650, width 600 gives (650 + 300) / 600 = 1. Math.max avoids dividing by zero
				// before layout.
				snapToChild((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}

	private void snapToChild(int child) {
		child = Math.max(0, Math.min(child, getChildCount() - 1));
		int delta = child * getWidth() - getScrollX();
		// Duration is 2 ms per pixel, capped at 600 ms. Example: a 200-pixel snap takes 400 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
		// currentIndex and the indicator change when the animation starts, not when it ends.
		currentIndex = firstIndex + child;
		if (indicator != null) {
			indicator.onSwitched(getChildAt(child), currentIndex);
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (!dragging && getChildCount() > 0
				&& getScrollX() == (currentIndex - firstIndex) * getWidth()) {
			// 滑动结束后若超出缓冲范围则重新以当前页为中心
			int count = adapter.getCount();
			// Re-centres when fewer children lie on a side than sideBuffer allows, within the
			// adapter's ends. Example: sideBuffer 2, 10 items, children 0..4, current 3: the right
			// side has 1 < 2, so the window is rebuilt as 1..5.
			boolean shift = currentIndex - firstIndex < Math.min(sideBuffer, currentIndex)
					|| firstIndex + getChildCount() - 1 - currentIndex < Math.min(sideBuffer, count - 1 - currentIndex);
			if (shift) {
				// setSelection rebuilds the children and also sends onSwitched to the indicator
				// again for the same page.
				setSelection(currentIndex);
			}
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		// Child scroll offsets restart at 0 for each rebuilt window, so firstIndex widths are
		// added to give the indicator a position relative to item 0.
		if (indicator != null) {
			// 换算成相对第一页的滚动距离
			indicator.onScrolled(h + firstIndex * getWidth(), v, oldh + firstIndex * getWidth(), oldv);
		}
	}

	public int getViewsCount() {
		// Counts all adapter items, not just the buffered children.
		return adapter == null ? 0 : adapter.getCount();
	}
}
