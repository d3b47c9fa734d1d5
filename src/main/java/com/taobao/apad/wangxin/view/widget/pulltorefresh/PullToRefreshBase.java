/*
 * A vertical container that puts a text header above a content view made by the subclass, and
 * hides the header by giving itself negative top padding. Touches are taken from the content only
 * once the subclass reports the content is at its top and the finger has moved down past the touch
 * slop. From then on, onTouchEvent moves the header by half the finger distance. Releasing at or
 * past the header height sets the refreshing state, pins the header open and calls the listener.
 * onRefreshComplete must then be called to hide the header and accept pulls again.
 */
package com.taobao.apad.wangxin.view.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;

/**
 * 下拉刷新的容器：内容在顶部时下拉露出提示头，松手超过提示头高度即刷新
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Finger distance is divided by this, so the header moves half as far as the finger.
	 */
	private static final float FRICTION = 2.0f;

	private final TextView headerView;
	private final T refreshableView;
	private OnRefreshListener onRefreshListener;
	private final int touchSlop;
	private int headerHeight;
	private boolean refreshing;
	/**
	 * Set by onInterceptTouchEvent once a downward pull starts; while it is true, the rest of the
	 * gesture goes to onTouchEvent.
	 */
	private boolean pulling;
	private float initialY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		headerView.setPadding(0, padding, 0, padding);
		headerView.setText(R.string.pull_to_refresh_pull_label);
		if (a.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
			headerView.setTextColor(a.getColor(R.styleable.PullToRefresh_headerTextColor, 0));
		}
		if (a.hasValue(R.styleable.PullToRefresh_headerBackground)) {
			headerView.setBackgroundResource(a.getResourceId(R.styleable.PullToRefresh_headerBackground, 0));
		}
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		if (a.hasValue(R.styleable.PullToRefresh_adapterViewBackground)) {
			refreshableView.setBackgroundResource(a.getResourceId(R.styleable.PullToRefresh_adapterViewBackground, 0));
		}
		a.recycle();
		// Zero height with weight 1 lets the content take all the height left after the header.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		// 提示头初始隐藏在顶部之外
		headerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		headerHeight = headerView.getMeasuredHeight();
		setHeaderOffset(0);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 内容已滚动到顶部时才可下拉
	 */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerView.setText(R.string.pull_to_refresh_pull_label);
		setHeaderOffset(0);
	}

	/**
	 * Takes the number of header pixels to show: top padding becomes visible minus headerHeight,
	 * so 0 hides the header fully and headerHeight shows all of it; with headerHeight 60, a value
	 * of 30 gives padding -30.
	 */
	private void setHeaderOffset(int visible) {
		setPadding(getPaddingLeft(), visible - headerHeight, getPaddingRight(), getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, no gesture is taken from the children.
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isReadyForPull() && ev.getY() - initialY > touchSlop) {
				pulling = true;
			}
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consumes everything during a refresh so the pinned header does not move.
		if (refreshing) {
			return true;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			// Claims the gesture from DOWN only when the content is at its top.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			// Example with headerHeight 60: a 130 px drag gives offset 65, which is shown as is
			// (the cap is 120), and the label switches to release since 65 >= 60.
			int offset = (int) Math.max(0, (ev.getY() - initialY) / FRICTION);
			setHeaderOffset(Math.min(offset, headerHeight * 2));
			headerView.setText(offset >= headerHeight ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_pull_label);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// Uses the same halved distance as the label, so a refresh starts exactly when the
			// release label was showing; without a listener the header just springs back.
			if ((ev.getY() - initialY) / FRICTION >= headerHeight && onRefreshListener != null) {
				refreshing = true;
				headerView.setText(R.string.pull_to_refresh_refreshing_label);
				setHeaderOffset(headerHeight);
				onRefreshListener.onRefresh();
			} else {
				setHeaderOffset(0);
			}
			return true;
		}
		return false;
	}
}
