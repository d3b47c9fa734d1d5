/*
 * A ListView whose rows each hold a grid of cells. It hit-tests touches down to the single cell,
 * tints the pressed cell with pressColor, and reports clicks to a GroupChildClickListener.
 * bindDataLogic connects it to a HistoryListDataLogic: it registers itself as that object's state
 * listener, takes its adapter, and turns load callbacks into footer tip text, row manager finish
 * state and calls on an outside stateListener. Scroll callbacks pause image loading while the list
 * moves and resume it when idle. When auto-load is on and the end is visible, they request the
 * next page. The public scroll and long-click setters only store listeners, so this view stays the
 * ListView's real listener.
 */
package com.taobao.apad.history.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.history.helper.GroupGridListViewAdapter;
import com.taobao.apad.history.helper.GroupGridListViewRowManager;
import com.taobao.apad.history.helper.HistoryListDataLogic;

import unnamed.GroupChildClickListener;
import unnamed.HistoryLoadCallback;

public class GroupGridListView extends ListView implements OnScrollListener,
		OnItemClickListener, OnItemLongClickListener, HistoryLoadCallback {
	/**
	 * When false, onTouchEvent does no cell highlighting and no multi-pointer tracking.
	 */
	private boolean selectorEnabled = true;
	/**
	 * Raw screen coordinates of the last down or up event. onItemClick compares them against each
	 * cell's on-screen rectangle.
	 */
	private Point touchPoint;
	private String dataNotFoundText = "未找到相关数据";
	private String loadingText = "正在加载，请稍候...";
	private String loadMoreText = "加载更多";
	private String loadFinishText = "没有更多的历史记录啦~";
	/**
	 * Mirrors the last scroll state; resumeImageDl only resumes while this is idle.
	 */
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private GroupGridListViewRowManager rowManager;
	private GroupChildClickListener groupChildClickListener;
	private HistoryLoadCallback stateListener;

	protected View tipView;
	private boolean defaultTipCreated = false;
	private boolean defaultTipDisabled;
	/**
	 * setDefaultTip(null) clears this flag and defaultTipCreated. After that, every tip setter
	 * does nothing until rebornDefaultTip sets both again.
	 */
	private boolean defaultTipEnabled = true;
	private boolean autoLoadEnabled = false;

	private HistoryListDataLogic dataLogic;
	private boolean imageDlPaused = false;
	private boolean imageDlResumeBlocked = false;
	private OnScrollListener scrollListener;
	private OnItemLongClickListener longClickListener;
	int pressColor;

	/**
	 * Multi-touch flags set from pointer events. ACTION_UP is swallowed when a second pointer was
	 * lifted and neither its down point nor its up point was on a cell.
	 */
	boolean pointerUp = false;
	boolean pointerUpOnItem = false;
	boolean pointerDownOnItem = false;

	public GroupGridListView(Context context) {
		super(context);
		initView();
	}

	public GroupGridListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void setGroupListViewStateListener(HistoryLoadCallback listener) {
		this.stateListener = listener;
	}

	/**
	 * The listener is stored rather than installed, because initView made this view the ListView's
	 * scroll listener. It is called from onScrollStateChanged and onScroll.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		this.longClickListener = listener;
	}

	/**
	 * setOnItemClickListener is not overridden, so an outside call to it replaces this view's
	 * handler and bypasses the group-child dispatch.
	 */
	private void initView() {
		rowManager = new GroupGridListViewRowManager();
		super.setOnItemClickListener(this);
		// An empty drawable hides the ListView's own row highlight; pressed feedback comes from
		// tinting single cells instead.
		setSelector(new BitmapDrawable());
		super.setOnItemLongClickListener(this);
		super.setOnScrollListener(this);
		setFooterDividersEnabled(false);
		tipView = createDefaultTip();
		if (tipView != null)
			addFooterView(tipView);
		pressColor = APadApplication.me().getResources()
				.getColor(R.color.apad_pressed);
	}

	public void setPressColor(int color) {
		this.pressColor = color;
	}

	/**
	 * The tip height is 80dp converted to pixels, for example 160px at density 2.0. This method
	 * also marks the tip as created.
	 */
	protected View createDefaultTip() {
		float density = getContext().getResources().getDisplayMetrics().density;
		TextView tipView = new TextView(getContext());
		tipView.setHeight((int) (80 * density));
		tipView.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		tipView.setTextSize(15);
		tipView.setGravity(Gravity.CENTER);
		tipView.setTextColor(Color.BLACK);
		tipView.setBackgroundColor(Color.rgb(245, 245, 245));
		defaultTipCreated = true;
		return tipView;
	}

	public View getTip() {
		return tipView;
	}

	public void setDefaultTipLoadingText(String text) {
		loadingText = text;
	}

	public void setDefaultTipLoadMoreText(String text) {
		loadMoreText = text;
	}

	public void setDefaultTipLoadFinishText(String text) {
		loadFinishText = text;
	}

	public void setDefaultTipDataNotFoundText(String text) {
		dataNotFoundText = text;
	}

	public void setDefaultTipsText(String loadingText, String loadMoreText,
			String loadFinishText, String dataNotFoundText) {
		this.loadFinishText = loadFinishText;
		this.loadingText = loadingText;
		this.loadMoreText = loadMoreText;
		this.dataNotFoundText = dataNotFoundText;
	}

	public void setDefaultTipCurrentText(String text) {
		if (text != null)
			setDefaultTip(text);
	}

	public void removeDefaultTip() {
		setDefaultTip(null);
	}

	/**
	 * A null value removes the footer and disables all tip setters. A non-null value only
	 * recreates a missing footer after rebornDefaultTip has run.
	 */
	@Deprecated()
	public void setDefaultTip(CharSequence cs) {
		if (defaultTipCreated && defaultTipEnabled) {
			if (cs == null) {
				if (tipView != null) {
					try {
						// Any exception from removing the footer is ignored, and the fields are
						// cleared anyway.
						removeFooterView(tipView);
					} catch (Exception e) {
					}
				}
				tipView = null;
				defaultTipEnabled = false;
				defaultTipCreated = false;
			} else {
				if (tipView == null) {
					tipView = createDefaultTip();
					addFooterView(tipView);
				}
				if (tipView != null) {
					((TextView) tipView).setText(cs);
				}
			}
		}
	}

	/**
	 * Same pattern as setDefaultTip: it does nothing once the tip is disabled, and it recreates
	 * the footer if the tip was re-enabled after removal.
	 */
	public void setDefalutTipColor(int color) {
		if (defaultTipCreated && defaultTipEnabled) {
			if (tipView == null) {
				tipView = createDefaultTip();
				addFooterView(tipView);
			}
			if (tipView != null) {
				((TextView) tipView).setTextColor(color);
			}
		}
	}

	public void setDefalutTipTextSize(int size) {
		if (defaultTipCreated && defaultTipEnabled) {
			if (tipView == null) {
				tipView = createDefaultTip();
				addFooterView(tipView);
			}
			if (tipView != null) {
				((TextView) tipView).setTextSize(size);
			}
		}
	}

	public void setDefaultTipBackGroundResource(int resId) {
		if (defaultTipCreated && defaultTipEnabled) {
			if (tipView == null) {
				tipView = createDefaultTip();
				addFooterView(tipView);
			}
			if (tipView != null) {
				tipView.setBackgroundResource(resId);
			}
		}
	}

	/**
	 * Only resets the flags; the footer comes back on the next tip setter call, which finds
	 * tipView null and creates a new one.
	 */
	public void rebornDefaultTip() {
		defaultTipCreated = true;
		defaultTipEnabled = true;
	}

	/**
	 * The state listener is set before the adapter, and setAdapter below also registers rowManager
	 * with the adapter.
	 */
	public void bindDataLogic(HistoryListDataLogic dataLogic) {
		this.dataLogic = dataLogic;
		dataLogic.setStateListener(this);

		setAdapter(dataLogic.getAdapter());
	}

	public void setColumnWidth(int columnWidth, int realItemWidth) {
		rowManager.setColumnWidth(columnWidth, realItemWidth);
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		rowManager.setHorizontalSpacing(horizontalSpacing);
	}

	public void setHorizontalPadding(int horizontalPadding) {
		rowManager.setHorizontalPadding(horizontalPadding);
	}

	public void setColoumnNum(int coloumnNum) {
		rowManager.setColoumnNum(coloumnNum);
	}

	public int getRowItemsCount() {
		return rowManager.getListItemCountOfRow();
	}

	public GroupGridListViewRowManager getRowManager() {
		return rowManager;
	}

	public HistoryListDataLogic getDataLogic() {
		return dataLogic;
	}

	public int getScrollState() {
		return scrollState;
	}

	public void enableAutoLoad(boolean enableAutoLoad) {
		this.autoLoadEnabled = enableAutoLoad;
	}

	protected void notifyStartReceive() {
		if (!defaultTipDisabled)
			setDefaultTip(loadingText);
		if (stateListener != null)
			stateListener.startReceive();
	}

	/**
	 * Turning auto-load off stops onScroll from calling nextPage until notifyDataReceived turns it
	 * back on.
	 */
	protected void notifyLoadFinish() {
		enableAutoLoad(false);
		if (!defaultTipDisabled)
			setDefaultTipCurrentText(loadFinishText);
		if (rowManager != null)
			rowManager.setStateFinish(true);
		if (stateListener != null)
			stateListener.loadFinish();
	}

	@Override
	public void noData() {
		if (stateListener != null)
			stateListener.noData();
	}

	protected void notifyError(String errorCode, String errorDesc) {
		if (stateListener != null)
			stateListener.error(errorCode, errorDesc);
	}

	/**
	 * Re-arms auto-load and clears the row manager's finish state, so the next scroll to the end
	 * can request another page.
	 */
	protected void notifyDataReceived() {
		enableAutoLoad(true);
		if (!defaultTipDisabled)
			setDefaultTip(loadMoreText);
		if (stateListener != null)
			stateListener.dataReceived();
		if (rowManager != null)
			rowManager.setStateFinish(false);
	}

	/**
	 * Only a GroupGridListViewAdapter is given the row manager; any other adapter is shown without
	 * it.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof GroupGridListViewAdapter) {
			((GroupGridListViewAdapter) adapter).registerRowManager(rowManager);
		}
	}

	public void setStateFinish(boolean stateFinish) {
		if (rowManager != null)
			rowManager.setStateFinish(true);
	}

	public void setOnGroupChildClickListener(
			GroupChildClickListener groupChildClickListener) {
		this.groupChildClickListener = groupChildClickListener;
	}

	public void setSelectorEnable(boolean enable) {
		this.selectorEnabled = enable;
	}

	/**
	 * Reads the measured width, so it must run after this view has been measured; before that the
	 * width is 0. It runs only once, because later calls see the row manager as initialised.
	 */
	public void initSize() {
		if (!rowManager.isInited()) {
			rowManager.startProcessRealSize(getMeasuredWidth());
		}
	}

	/**
	 * The position passes through rowManager.getListRowCount before it reaches ListView.
	 * needUpdateSelection also goes through this translation.
	 */
	@Override
	public void setSelection(int position) {
		int offset = rowManager.getListRowCount(position);
		super.setSelection(offset);
	}

	private int lastTouchY = -1;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (selectorEnabled) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The down y is kept so ACTION_UP can measure the vertical travel.
				lastTouchY = y;
				pressedView = getCurrentSelectedView(x, y);
				if (pressedView != null) {
					pressedView.setBackgroundColor(pressColor);
				}
				break;
			case MotionEvent.ACTION_UP:

				// Travel under 20px with no pressed cell is consumed here, so ListView gets no UP
				// and fires no item click. For example, down at y=100 and up at y=110 on a gap
				// returns true.
				int move = Math.abs(y - lastTouchY);
				touchPoint = new Point((int) ev.getRawX(), (int) ev.getRawY());
				if (pressedView != null) {
					pressedView.setBackgroundColor(0x0);
				}
				if ((pressedView == null && move < 20)
						|| (pointerUp && !pointerUpOnItem && !pointerDownOnItem)) {
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				View view = getCurrentSelectedView(x, y);
				if (view != null && view == pressedView) {

				} else if (pressedView != null) {
					pressedView.setBackgroundColor(pressColor);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (pressedView != null) {
					pressedView.setBackgroundColor(pressColor);
				}
				break;
			default:
				break;

			}
			final int action = ev.getAction();
			// The masked action is needed because pointer events carry the pointer index in their
			// high bits.
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN: {
				final int pointerIndex = ev.getActionIndex();
				final float xpos = ev.getX(pointerIndex);
				final float ypos = ev.getY(pointerIndex);
				pointerDownOnItem = getCurrentSelectedView((int) xpos,
						(int) ypos) != null;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				pointerUp = true;
				final int pointerIndex = ev.getActionIndex();
				final float xpos = ev.getX(pointerIndex);
				final float ypos = ev.getY(pointerIndex);
				pointerUpOnItem = getCurrentSelectedView((int) xpos, (int) ypos) != null;
				break;
			}
			// Any other event clears pointerUp. Because the ACTION_UP case above reads it before
			// this reset, the swallow rule applies only when ACTION_UP directly follows
			// ACTION_POINTER_UP.
			default:
				pointerUp = false;
			}
		}
		// touchPoint is refreshed for down and up even when the selector is disabled, so
		// onItemClick still has a position.
		if (ev.getAction() == MotionEvent.ACTION_UP
				|| ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchPoint = new Point((int) ev.getRawX(), (int) ev.getRawY());
		}
		return super.onTouchEvent(ev);
	}

	private View pressedView;

	/**
	 * If the point is not on a row, pointToPosition gives a negative index, getChildAt returns
	 * null and the method returns null. The footer tip is also excluded. Child 1 of a row holds
	 * the cells, and a touch above its top edge returns null. A hidden cell also returns null.
	 */
	public View getCurrentSelectedView(int x, int y) {
		int position = pointToPosition(x, y) - getFirstVisiblePosition();
		View child = getChildAt(position);
		if (child == tipView) {
			return null;
		}
		if (child instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) ((ViewGroup) child).getChildAt(1);
			int[] location = new int[2];
			parent.getLocationOnScreen(location);

			int[] windowLocation = new int[2];

			getLocationInWindow(windowLocation);

			if (y < (location[1] - windowLocation[1])) {
				return null;
			}

			int pos = getPositionInRow(x);
			if (pos >= 0 && child != null) {
				View v = parent.getChildAt(pos);
				if (v != null && v.getVisibility() != View.VISIBLE) {
					v = null;
				}
				return v;
			}
		}
		return null;
	}

	/**
	 * Each column takes width+space pixels, and an x inside a gap maps to the next column. With
	 * width 100 and space 10, x=50 gives 0, x=105 gives 1 and x=215 gives 2. An x past the last
	 * column gives an index with no child, which getCurrentSelectedView turns into null.
	 */
	public int getPositionInRow(int x) {
		if (rowManager != null) {
			int width = rowManager.getRealItemWidth();
			int space = rowManager.getColumnSpacing();
			int rowPostion = 0;
			// step over the columns that end at or before x
			while (x > (width + space) * rowPostion
					&& !(x < (width + space) * rowPostion + width)) {
				rowPostion++;
			}
			return rowPostion;
		}
		return -1;
	}

	/**
	 * Negative ids, which header and footer rows carry under ListView's wrapping adapter, are
	 * ignored. Only the first visible cell whose screen rectangle contains touchPoint is reported.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (id >= 0) {
			if (view instanceof ViewGroup) {
				int rowPosition = position;
				Log.d("GroupGridListView", "position is = " + rowPosition);
				ViewGroup parent = (ViewGroup) ((ViewGroup) view)
						.getChildAt(1);
				int childCount = parent.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = parent.getChildAt(i);
					Rect rect = new Rect();
					int[] location = new int[2];
					// The cell's visible local rectangle is shifted by its screen location, so it
					// can be compared with the raw touch coordinates.
					child.getLocalVisibleRect(rect);
					child.getLocationOnScreen(location);
					rect.left += location[0];
					rect.right += location[0];
					rect.top += location[1];
					rect.bottom += location[1];
					if (touchPoint != null && rect.contains(touchPoint.x, touchPoint.y)
							&& child.isShown()) {
						if (groupChildClickListener != null)
							groupChildClickListener.onGroupChildClick(child);
						return;
					}
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Returning false leaves long presses unconsumed.
		return false;
	}

	/**
	 * Image loading is paused for touch scrolling and flinging and resumed on idle, and the
	 * outside listener is called after that.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		TaoLog.Logd("Taobao", String.format("onScrollStateChange(%s)", scrollState));
		if (scrollState == SCROLL_STATE_IDLE) {
			TaoLog.Logd("GroupGridListView", "idle");
			resumeImageDl();
		} else if (scrollState == SCROLL_STATE_FLING
				|| scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			TaoLog.Logd("GroupGridListView", "fling or scroll");
			pauseImageDl();
		}
		if (this.scrollListener != null) {
			this.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Nothing is done, not even forwarding, until a data logic is bound. The footer counts in
	 * totalItemCount. For example, first 10 with 5 visible out of 15 gives 15 >= 15, so nextPage
	 * is called. This repeats on every callback while the end stays visible and auto-load is on.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (dataLogic != null) {
			TaoLog.Logd("Taobao", String.format("onScroll(%d,%d,%d)", firstVisibleItem,
					visibleItemCount, totalItemCount));
			if (autoLoadEnabled) {
				if (totalItemCount > 1
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					if (dataLogic != null) {
						dataLogic.nextPage();
					}
				}
			}
			if (this.scrollListener != null) {
				this.scrollListener.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		}
	}

	/**
	 * The paused flag is set only when a data logic exists, so pause and resume each reach the
	 * data logic once per cycle.
	 */
	public void pauseImageDl() {
		if (!imageDlPaused) {
			if (dataLogic != null) {
				imageDlPaused = true;
				dataLogic.pauseImgDl();
			}
		}
	}

	/**
	 * A resume asked for during a scroll is skipped; the next move to idle resumes it.
	 */
	public void resumeImageDl() {
		if (imageDlPaused && dataLogic != null) {
			if (scrollState == SCROLL_STATE_IDLE && !imageDlResumeBlocked) {
				imageDlPaused = false;
				dataLogic.resumeImgDl();
			}
		}
	}

	/**
	 * Callbacks from the data logic go through the notify methods, which update the tip and row
	 * manager before reaching stateListener. noData is passed straight through with no tip change.
	 */
	@Override
	public void dataReceived() {
		notifyDataReceived();
	}

	@Override
	public void startReceive() {
		notifyStartReceive();
	}

	@Override
	public void loadFinish() {
		notifyLoadFinish();
	}

	@Override
	public void error(String errorCode, String errorDesc) {
		notifyError(errorCode, errorDesc);
	}

	/**
	 * page is the number of visible rows. For feed type 0 with rows 10 to 14 visible, page is 5,
	 * and realPosition 30 gives setSelection(26), which setSelection then translates through the
	 * row manager.
	 */
	@Override
	public void needUpdateSelection(int flag, int feedType, int realPosition) {
		TaoLog.Logd("OnStateListener", "selection:" + realPosition);
		int lastPosi = getLastVisiblePosition();
		int firstPosi = getFirstVisiblePosition();
		int page = lastPosi - firstPosi + 1;
		// feed type 0 keeps the item at the bottom of the visible page
		if (feedType == 0) {
			this.setSelection(realPosition - page + 1);
		} else {
			this.setSelection(realPosition);
		}
	}

	/**
	 * Clears the tint of the last pressed cell, which ACTION_CANCEL leaves colored.
	 */
	public void onStop() {
		if (pressedView != null) {
			pressedView.setBackgroundColor(0x0);
		}
	}
}
