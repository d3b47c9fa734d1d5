/*
 * Extends a grid view so that it pages data and throttles image downloads as the user scrolls. The
 * grid registers itself as its own scroll listener and forwards every scroll callback to an
 * outside listener captured by the overridden setter. Once bindDataLogic is called, scrolling near
 * the end asks the ListDataLogic for the next page, and reaching the top asks for the previous
 * one. Image downloads pause while a finger is down or the grid is moving, and resume only when
 * both have stopped. Load events from the data logic pass through the inner relay to protected
 * hooks and then to the caller's StateListener.
 */
package android.taobao.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.GridView;

import com.veltara.datalogic.ListDataLogic;
import com.veltara.datalogic.StateListener;

public class GridRichView extends GridView implements AbsListView.OnScrollListener {
	protected ListDataLogic dataLogic;
	protected StateListener stateListener;
	protected int preLoadOffset=0;
	private int layoutGuard=0;
	private int scrollState=0;
	private boolean isImageDlPaused=false;
	private boolean isTouch=false;
	protected AbsListView.OnScrollListener scrollListener;

	/**
	 * The outside listener is stored rather than installed, so it only receives the calls this
	 * grid forwards.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener mListener) {
		this.scrollListener = mListener;
	}

	public GridRichView(Context context) {
		super(context);
		init(null);
	}

	public GridRichView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public GridRichView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	protected void init(AttributeSet attrs) {
		// Goes to super directly, because the overridden setter would only store this grid as the
		// outside listener.
		super.setOnScrollListener(this);
	}

	/**
	 * 接受可用宽度（像素，不大于 0 时取屏幕宽度）和列固定宽度值（dp 单位），据此计算列数
	 */
	public void adjustColumn(int metrixWidth, int itemWidth) {
		float dpi = this.getResources().getDisplayMetrics().density;
		int w = this.getResources().getDisplayMetrics().widthPixels;
		if (metrixWidth > 0) {
			w = metrixWidth;
		}
		int interval =(int)(8*dpi); // 列间距,8dp
		// Example: 1080 px wide at density 3 with itemWidth 100 gives an interval of 24 and 1080 /
		// (24 + 300) = 3 columns. When the result is below 2, the column count is left unchanged.
		int dw = (w / (interval+(int)(itemWidth*dpi)));
		TaoLog.Logd("GridView", "dpi is " + dpi + " width is " + w + " columns is " + dw+" dd:"+this.getWidth());
		if (dw >= 2) {
			this.setNumColumns(dw);
		}
	}

	public void bindDataLogic(ListDataLogic dataLogic, StateListener listener) {
		this.stateListener = listener;
		this.dataLogic = dataLogic;
		// The data logic reports to the inner relay, and the caller's listener hears the events
		// through the hooks below.
		dataLogic.setStateListener(new OnStateListener());
		setAdapter(dataLogic.getAdapter());
	}

	public void pauseImageDl() {
		// The flag makes repeated pause calls send only one pause until a resume succeeds.
		if (!isImageDlPaused && dataLogic != null) {
			isImageDlPaused = true;
			dataLogic.pauseImgDl();
		}
	}

	public void resumeImageDl() {
		// Resumes only when scrolling is idle and no finger is down; after a lift during a fling,
		// the IDLE scroll state resumes it instead.
		if (isImageDlPaused && dataLogic != null && scrollState==OnScrollListener.SCROLL_STATE_IDLE && !isTouch) {
			isImageDlPaused = false;
			dataLogic.resumeImgDl();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean r = false;
		try {
			r = super.onTouchEvent(ev);
		} catch (Exception e) {
			return r;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			isTouch = true;
			pauseImageDl();
		} else if (ev.getAction() == MotionEvent.ACTION_CANCEL
				|| ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
			isTouch = false;
			resumeImageDl();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			isTouch = false;
			resumeImageDl();
		}
		return r;
	}

	/**
	 * 获取 滚动状态
	 */
	public int getScrollState(){
		return scrollState;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Stored before resumeImageDl runs, since that method checks this field.
		this.scrollState=scrollState;
		if (scrollState ==OnScrollListener.SCROLL_STATE_IDLE) {
			resumeImageDl();
		} else if (scrollState ==OnScrollListener.SCROLL_STATE_FLING || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			pauseImageDl();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		
	}

	public void setPreLoadOffset(int offset){
		preLoadOffset=offset;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first 10, visible 6, offset 4, total 20 gives 20 >= 20, so the next page is
		// requested; this check repeats on every scroll callback.
		if ((firstVisibleItem + visibleItemCount+preLoadOffset) >= totalItemCount) {
			if (dataLogic != null)
				dataLogic.nextPage();
		} else if (firstVisibleItem <= 0) {
			if (dataLogic != null)
				dataLogic.prePage();
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		
		
	}
	protected void onStartReceive() {
		if (stateListener != null) {
			stateListener.startReceive();
		}
	}

	protected void onLoadFinish() {
		if (stateListener != null) {
			
			stateListener.loadFinish();
		}
	}

	protected void onError(String whichList,String message) {
		if (stateListener != null) {
			stateListener.error(whichList,message);
		}
	}

	 @Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		 if( layoutGuard>0)
			 ;
		 super.onLayout(changed, left, top, right, bottom);
    }
	 
	 class OnStateListener implements StateListener {

			

			@Override
			public void startReceive() {
				onStartReceive();
			}

			@Override
			public void loadFinish() {
				onLoadFinish();
			}

			@Override
			public void error(String whichList,String message) {
				onError(whichList,message);
			}

			@Override
			public void dataReceived() {
				onDataReceived();
			}

			@Override
			public void needUpdateSelection(int oldPre,int oldNext,int newPre){
				TaoLog.Logd("OnStateListener", "selection:"+newPre);
				setSelection(newPre);
			}
		}
	 protected void onDataReceived(){
			if (stateListener != null) {
				stateListener.dataReceived();
			}
		}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
}
