/*
 * Drives pull-to-refresh on a list. The host list forwards touch events, first-visible-item
 * changes and scroller positions, and the controller moves a header by changing its top padding.
 * The header starts hidden at minus its measured height. Pulling while the list is at the top
 * reveals it at half the finger distance, and it switches from pull to release state at full
 * height. Releasing past that point snaps it to 0 and calls the refresh listener, and
 * onRefreshComplete hides it again.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.taobao.listview.DownRefreshHeadView;
import android.taobao.listview.ListRichView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Scroller;

/**
 * 列表的下拉刷新：在列表头加一个刷新头，列表在顶部时下拉拉出刷新头，拉过其高度后松开即刷新
 */
public class DownRefreshController {

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	/** 手指移动距离与刷新头拉出距离之比 */
	private static final float PULL_RATIO = 2f;
	private static final int SCROLL_DURATION = 300;

	private ListRichView listView;
	private final Scroller scroller;
	private final DownRefreshHeadView headView;
	/**
	 * Measured once; a top padding of minus this value hides the header.
	 */
	private final int headHeight;
	private int state = DONE;
	private boolean atTop = true;
	private boolean tracking;
	private float startY;
	private ListRichView.OnRefreshListener refreshListener;

	public DownRefreshController(ListRichView listView, Scroller scroller, Drawable arrow,
			ProgressBar progressBar, View pullView) {
		this.listView = listView;
		this.scroller = scroller;
		headView = new DownRefreshHeadView(listView.getContext(), arrow, progressBar, pullView);
		// Unspecified specs let the header report its natural height before it is laid out in the
		// list.
		headView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		setHeadTop(-headHeight);
		// Added as a non-selectable header, so taps on it do not act as item clicks.
		listView.addHeaderView(headView, null, false);
	}

	private void setHeadTop(int top) {
		headView.setPadding(headView.getPaddingLeft(), top, headView.getPaddingRight(),
				headView.getPaddingBottom());
	}

	private void scrollHeadTo(int top) {
		int current = headView.getPaddingTop();
		// Only starts the animation; the list's computeScroll must pass positions back through
		// onScrollerStateChanged for the header to move.
		scroller.startScroll(0, current, 0, top - current, SCROLL_DURATION);
		listView.invalidate();
	}

	private void changeState(int newState) {
		// Returning on an unchanged state avoids resetting the views and text on every move event.
		if (state == newState) {
			return;
		}
		state = newState;
		boolean refreshing = state == REFRESHING;
		headView.getProgressbar().setVisibility(refreshing ? View.VISIBLE : View.GONE);
		headView.getArrow().setVisibility(refreshing ? View.GONE : View.VISIBLE);
		if (state == RELEASE_TO_REFRESH) {
			headView.getrefreshStateText().setText("松开刷新");
		} else if (refreshing) {
			headView.getrefreshStateText().setText("正在刷新…");
		} else {
			headView.getrefreshStateText().setText("下拉刷新");
		}
	}

	private void startRefresh() {
		changeState(REFRESHING);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void onFirstVisibleItemChanged(int firstVisibleItem) {
		atTop = firstVisibleItem == 0;
	}

	public void onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tracking = atTop;
				startY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Covers a drag that began below the top after the list has since scrolled up to
				// it; the start point resets so the pull is measured from here.
				if (!tracking && atTop) {
					tracking = true;
					startY = event.getY();
				}
				if (tracking && state != REFRESHING) {
					// e.g. with a 100 px header, a 150 px drag gives pulled 75, top padding -25
					// and the pull state; a 200 px drag reaches 100 and switches to release.
					int pulled = (int) ((event.getY() - startY) / PULL_RATIO);
					if (pulled > 0) {
						setHeadTop(pulled - headHeight);
						changeState(pulled >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					} else {
						setHeadTop(-headHeight);
						changeState(DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (tracking) {
					tracking = false;
					if (state == RELEASE_TO_REFRESH) {
						// The header slides to 0 and stays fully visible while refreshing.
						scrollHeadTo(0);
						startRefresh();
					} else if (state == PULL_TO_REFRESH) {
						changeState(DONE);
						scrollHeadTo(-headHeight);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 由列表的computeScroll调用：滚动中按滚动位置放刷新头
	 */
	public void onScrollerStateChanged(int currY, boolean scrolling) {
		// Positions that arrive when not scrolling are ignored, so the last top that was set
		// stays.
		if (scrolling) {
			setHeadTop(currY);
		}
	}

	/**
	 * Shows the header fully at once, without animation, and starts the refresh as if the user had
	 * released past the threshold.
	 */
	public void setIsRefreshing() {
		setHeadTop(0);
		startRefresh();
	}

	public void setonRefreshListener(ListRichView.OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void onRefreshComplete() {
		// Does nothing when already idle, so extra completion calls have no effect.
		if (state != DONE) {
			changeState(DONE);
			scrollHeadTo(-headHeight);
		}
	}

	public void destroy() {
		listView.removeHeaderView(headView);
		refreshListener = null;
		// The list reference is dropped here, so no further calls may reach this controller.
		listView = null;
	}
}
