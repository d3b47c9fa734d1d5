/*
 * Shows a grid inside a list: each list row is a ViewGroup of cells, and a RichListRowManager,
 * sized from the view's width, gives the cell width and items per row and maps between rows and
 * item positions. The first changed layout starts that sizing and asks the adapter to rebuild its
 * rows. Touches highlight the cell under the finger and record the raw touch point. The view
 * listens to its own row clicks and long clicks, finds the cell whose on-screen rectangle holds
 * that point, and passes the cell and its item position to the listeners that callers set.
 */
package android.taobao.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.veltara.datalogic.ExpandableListAdapter;
import com.veltara.datalogic.ListBaseAdapter;
import com.veltara.datalogic.RichListRowManager;

public class RichSimulateGridListView extends ListRichView implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Used by layout, touch and click code here, and handed through registerRowManager to an
	 * ExpandableListAdapter when one is set.
	 */
	private RichListRowManager rowManager;

	/**
	 * Raw screen coordinates of the latest down or up event; onItemClick compares them with cells'
	 * on-screen rectangles, so they must stay in screen space.
	 */
	private Point lastTouchPoint;// 记录上一次检测点

	/**
	 * Caller's listeners; the superclass's own listener slots hold this view, set in init2.
	 */
	private AdapterView.OnItemClickListener itemClickListener;

	private AdapterView.OnItemLongClickListener itemLongClickListener;

	public RichSimulateGridListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init2();
	}

	public RichSimulateGridListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init2();
	}

	public RichSimulateGridListView(Context context) {
		super(context);
		init2();
	}

	/**
	 * Run by every constructor. Registering this view on the superclass is what routes row clicks
	 * through onItemClick and onItemLongClick, since the public setters below only store the
	 * caller's listeners. The empty BitmapDrawable selector takes the place of the whole-row
	 * highlight, because onTouchEvent highlights a single cell instead.
	 */
	private void init2() {
		rowManager = new RichListRowManager();
		super.setOnItemClickListener(this);
		super.setOnItemLongClickListener(this);
		setSelector(new BitmapDrawable());
	}

	public void setColumnWidth(int width, int padding) {
		rowManager.setColumnWidth(width, padding);
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		rowManager.setHorizontalSpacing(horizontalSpacing);
	}

	public void setHorizontalPadding(int horizontalPadding) {
		rowManager.setHorizontalPadding(horizontalPadding);
	}

	public void setColoumnNum(int coloumns) {
		rowManager.setColoumnNum(coloumns);
	}

	public int getRowItemsCount() {
		return rowManager.getListItemCountOfRow();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Object obj;
		if ((obj = this.getTag()) != null) {
			TaoLog.Logd("Taobao", "RichSimulateGridListView  tag = "
					+ obj.toString());
		}
		// Runs once, on a changed layout before the manager is set up: the manager is sized from
		// the real width, then the adapter is told its data changed so rows are rebuilt with the
		// new per-row count. The adapter, or the one a HeaderViewListAdapter wraps, must be a
		// ListBaseAdapter or the cast throws ClassCastException.
		if (changed && !rowManager.isInited()) {
			rowManager.startProcessRealSize(this.getWidth());
			TaoLog.Logd("Taobao", "RichSimulateGridListView  width = "
					+ this.getWidth());
			ListAdapter adapter = this.getAdapter();
			if (adapter != null) {
				if (adapter instanceof HeaderViewListAdapter) {
					HeaderViewListAdapter v = (HeaderViewListAdapter) adapter;
					ListBaseAdapter a = (ListBaseAdapter) v.getWrappedAdapter();
					a.notifyDataSetChanged();
				} else {
					ListBaseAdapter a = (ListBaseAdapter) adapter;
					a.notifyDataSetChanged();
				}
				// A new layout pass and a redraw pick up the rebuilt rows.
				this.requestLayout();
				this.invalidate();
			}
		}
	}

	@Override
	public void setAdapter(android.widget.ListAdapter adapter) {
		super.setAdapter(adapter);
		// Only an ExpandableListAdapter gets the row manager; other adapters are set without it.
		if (adapter instanceof ExpandableListAdapter) {
			((ExpandableListAdapter) adapter).registerRowManager(rowManager);
		}
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// Kept here instead of on the superclass, whose slot must keep this view so clicks are
		// resolved to cells first.
		this.itemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		this.itemLongClickListener = listener;
	}

	/**
	 * When false, onTouchEvent skips the cell highlight but still records touch points, so clicks
	 * still resolve to cells.
	 */
	private boolean selectorEnabled = true;

	public void setSelectorEnable(boolean enable) {
		selectorEnabled = enable;
	}

	private View pressedView;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (selectorEnabled) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Down paints the cell under the finger white; move, cancel and up paint it back
				// with the opaque RGB of 0xfff5f5f5 once it is no longer under the finger or the
				// gesture ends.
				pressedView = getCurrentSelectedView(x, y);
				if (pressedView != null) {
					pressedView.setBackgroundColor(Color.WHITE);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				View temp = getCurrentSelectedView(x, y);
				if (temp != null) {
					if (temp != pressedView && pressedView != null) {
						pressedView.setBackgroundColor(Color.rgb(
								Color.red(0xfff5f5f5),
								Color.green(0xfff5f5f5),
								Color.blue(0xfff5f5f5)));
					}
				} else {
					if (pressedView != null) {
						pressedView.setBackgroundColor(Color.rgb(
								Color.red(0xfff5f5f5),
								Color.green(0xfff5f5f5),
								Color.blue(0xfff5f5f5)));
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (pressedView != null) {
					pressedView.setBackgroundColor(Color
							.rgb(Color.red(0xfff5f5f5),
									Color.green(0xfff5f5f5),
									Color.blue(0xfff5f5f5)));

				}
				break;
			case MotionEvent.ACTION_UP:
				lastTouchPoint = new Point((int) event.getRawX(),
						(int) event.getRawY());
				if (pressedView != null) {
					pressedView.setBackgroundColor(Color.rgb(
							Color.red(0xfff5f5f5), Color.green(0xfff5f5f5),
							Color.blue(0xfff5f5f5)));
				}
				break;
			}
		}

		// Recorded for down and up even with the selector off, and before super.onTouchEvent,
		// where the list detects the click that later reads this point.
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchPoint = new Point((int) event.getRawX(),
					(int) event.getRawY());
		}
		return super.onTouchEvent(event);
	}

	public View getCurrentSelectedView(int x, int y) {
		// pointToPosition gives the adapter position, and subtracting the first visible position
		// gives the child index; a point on no row yields no child, so null is returned. The row
		// tip and rows that are not ViewGroups also give null.
		int currentPosition = pointToPosition(x, y) - this.getFirstVisiblePosition();
		View view = this.getChildAt(currentPosition);
		if(view != tip && view instanceof ViewGroup){
			int sPosition = getPositionInRow(x);
			if(sPosition < 0 || view == null){
				return null;
			}
			return ((ViewGroup)view).getChildAt(sPosition);
		}
		return null;
	}

	/**
	 * Steps count until count*w <= x < (count+1)*w, where w is the manager's real item width,
	 * which for non-negative x equals x / w. With w = 160 and x = 350 it stops at 2, because 320
	 * <= 350 < 480. Returns -1 only without a row manager.
	 */
	public int getPositionInRow(int x){
		if(rowManager != null){
			int spaceWidth = rowManager.getRealItemWidth();
			int count = 0;
			for(;!(x>=count*spaceWidth && x<(count+1)*spaceWidth);++count){
				
			}
			return count;
		}
		return -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each cell's visible rectangle is shifted from local to screen coordinates and tested
		// against lastTouchPoint. The first shown cell that holds it is reported as item
		// getRawPosition(position - headerCount) + i: with one header, tapping cell 2 of list
		// position 3 reports getRawPosition(2) + 2. If no cell matches, nothing is reported. Other
		// rows, such as headers and footers, which HeaderViewListAdapter gives id -1, are passed
		// on unchanged.
		if (id >= 0 && view instanceof ViewGroup) {
			Log.d("RichSimulateGridListView", "position is = " + position);
			ViewGroup mParent = (ViewGroup) view;
			int num = mParent.getChildCount();
			for (int i = 0; i < num; ++i) {
				View temp = mParent.getChildAt(i);

				Rect localRect = new Rect();
				int[] location = new int[2];
				temp.getLocalVisibleRect(localRect);
				temp.getLocationOnScreen(location);
				localRect.left += location[0];
				localRect.right += location[0];
				localRect.top += location[1];
				localRect.bottom += location[1];

				int headerCount = getHeaderViewsCount();

				if (lastTouchPoint != null
						&& localRect.contains(lastTouchPoint.x, lastTouchPoint.y)
						&& temp.isShown()) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(parent, temp, rowManager
								.getRawPosition(position - headerCount)
								+ i, id);
					}
					break;
				}
			}
		} else {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(parent, view, position, id);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Same cell lookup as onItemClick; the result is the listener's answer, or false when no
		// listener is set or no cell holds the touch point.
		boolean result = false;
		if (id >= 0 && view instanceof ViewGroup) {
			Log.d("RichSimulateGridListView", "position is = " + position);
			ViewGroup mParent = (ViewGroup) view;
			int num = mParent.getChildCount();
			for (int i = 0; i < num; ++i) {
				View temp = mParent.getChildAt(i);

				Rect localRect = new Rect();
				int[] location = new int[2];
				temp.getLocalVisibleRect(localRect);
				temp.getLocationOnScreen(location);
				localRect.left += location[0];
				localRect.right += location[0];
				localRect.top += location[1];
				localRect.bottom += location[1];

				int headerCount = getHeaderViewsCount();

				if (lastTouchPoint != null
						&& localRect.contains(lastTouchPoint.x, lastTouchPoint.y)
						&& temp.isShown()) {
					if (itemLongClickListener != null) {
						result = itemLongClickListener.onItemLongClick(parent,
								temp, rowManager
										.getRawPosition(position - headerCount)
										+ i, id);
					}
					break;
				}
			}
		} else {
			if (itemLongClickListener != null) {
				result = itemLongClickListener.onItemLongClick(parent, view,
						position, id);
			}
		}
		return result;
	}

	@Override
	protected void onDataReceived() {
		// New data marks the manager unfinished before the superclass handles it; onLoadFinish
		// marks it finished again.
		if (rowManager != null) {
			rowManager.setStateFinish(false);
		}
		super.onDataReceived();
	}

	@Override
	protected void onLoadFinish() {
		if (rowManager != null) {
			rowManager.setStateFinish(true);
		}
		super.onLoadFinish();
	}

	public void setStateFinish(boolean flg) {
		if (rowManager != null) {
			rowManager.setStateFinish(true);
		}
	}

	public void initSize() {
		// Lets callers size the manager from the measured width before the first layout; once the
		// manager reports inited, onLayout skips its own sizing and adapter refresh.
		if (!rowManager.isInited()) {
			rowManager.startProcessRealSize(this.getMeasuredWidth());
		}
	}

	@Override
	public void setSelection(int position) {
		// Callers pass an item position; the manager turns it into the list row that holds it.
		super.setSelection(rowManager.getListRowCount(position));
	}

	@Override
	protected int getFirstVisiblePosition(int position) {
		// Turns a row index into the index of its first item: with 3 items per row, row 4 gives
		// 12.
		return rowManager.getListItemCountOfRow() * (position);
	}

	@Override
	protected int getLastVisiblePosition(int position) {
		// Same row-to-first-item formula as getFirstVisiblePosition(int).
		return rowManager.getListItemCountOfRow() * (position);
	}
}
