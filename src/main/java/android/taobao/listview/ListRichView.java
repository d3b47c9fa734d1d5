/*
 * Extends ListView to show pages from a bound ListDataLogic, turning its load callbacks into
 * footer tip text, a page index overlay, automatic next/previous page requests and pausing of
 * image downloads. The view registers itself as the platform scroll listener and forwards scroll
 * events to any listener set through setOnScrollListener. Touch handling and scroll state together
 * decide when image downloads resume: only when no finger is down and scrolling is idle. An
 * optional pull-down refresh controller is fed touch events, first visible item changes and
 * scroller offsets.
 */
package android.taobao.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.taobao.util.Reflect;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.veltara.datalogic.ListDataLogic;
import com.veltara.datalogic.StateListener;

import unnamed.DownRefreshController;
import unnamed.ListRichViewStateListener;
import unnamed.PageIndexView;

public class ListRichView extends ListView implements AbsListView.OnScrollListener {


	public interface OnRefreshListener{

        public void onRefresh();
        
	}
	
	/**
	 * Routes each data logic callback to the matching protected hook of the enclosing view;
	 * bindDataLogic installs a new instance each time.
	 */
	class OnStateListener implements StateListener
	{

		@Override
		public void startReceive() {

			onStartReceive();
		}
		
		@Override
		public void loadFinish() {

			onLoadFinish();
		}
		
		@Override
		public void error(String errorCode, String errorMsg) {
			onError(errorCode,errorMsg);
		}

		@Override
		public void dataReceived() {
			onDataReceived();
		}
		@Override
		public void needUpdateSelection(int num, int direction, int viewreserve) {
			// Direction 0 puts the reserved position on the last visible row, and any other
			// direction puts it at the top. With 6 rows visible and viewreserve 20, direction 0
			// selects 20-6+1=15, so rows 15 to 20 are shown.
			int selection = viewreserve;
			TaoLog.Logd("OnStateListener", "selection:"+selection);
			int itemShowed = getLastVisiblePosition() - getFirstVisiblePosition();
			itemShowed++;
			if(direction==0)
			{
				setSelection(selection-itemShowed+1);
			}
			else
			{
				setSelection(selection);	
			}
			
		}
	}
	private DownRefreshController mDownRefreshControler;
	private OnScrollListener scrollListener;
	/**
	 * The platform listener slot already holds this view, so an outside listener is kept here and
	 * called from onScrollStateChanged and onScroll. onScroll forwards only after a data logic is
	 * bound.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l; 
	}
	protected View tip;
	private ListDataLogic dataLogic;
	private StateListener listener;
	private ListRichViewStateListener mListRichViewStateListener;

	private String tipDataNotFound="未找到相关数据";
	private String tipLoading="正在加载，请稍候...";
	private String tipLoadMore="加载更多";
	private String tipLoadFinish="加载完成";
	

	private PageIndexView pageTip;
	private boolean mDisableDefaultTip;	// 禁用默认Tip，仅bindDataLogic起作用
	private int mScrollState=SCROLL_STATE_IDLE;
	/**
	 * Starts at -1 so the first onScroll after binding always refreshes the page tip.
	 */
	private int lastVisibleItemIndex = -1;
	/**
	 * Set by onCreateTipView and cleared by setDefaultTip(null). While false, every tip setter
	 * does nothing until rebornDefaultTip.
	 */
	private boolean defaultTipCreated = false;
	private boolean isScrollToEdge = false;
	private boolean isShowPageTip = true;
	private boolean isDefaultTipOpen = true;
	private boolean isAutoLoad = false; 
	/**
	 * Stops repeated pause or resume calls from reaching the data logic twice in a row.
	 */
	private boolean isImageDlPaused = false; 
	public ListRichView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * @param context
	 * @param attrs
	 */
	public ListRichView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ListRichView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Puts this view in the super listener slot, then adds the tip footer before any adapter is
	 * bound through bindDataLogic.
	 */
	private void init() {
		super.setOnScrollListener(this);
		setFooterDividersEnabled(false);
		tip=onCreateTipView();
		if(tip!=null)
			addFooterView(tip);
		pageTip = new PageIndexView(getContext(),this);
	}

	/**获取默认的提示信息view
	 * @return
	 */
	public View getTip() {
		return tip;
	}

	/**绑定数据逻辑
	 * @param dataLogic
	 */
	public void bindDataLogic(ListDataLogic dataLogic,StateListener l){
		listener=l;
		this.dataLogic=dataLogic;
		dataLogic.setStateListener(new OnStateListener());
		this.setAdapter(dataLogic.getAdapter());
	}

	/**绑定数据逻辑
	 * @param dataLogic
	 */
	public void bindDataLogic(ListDataLogic dataLogic,ListRichViewStateListener l) {
		mListRichViewStateListener=l;
		this.dataLogic=dataLogic;
		dataLogic.setStateListener(new OnStateListener());
		this.setAdapter(dataLogic.getAdapter());
	}

	public ListDataLogic getDataLogic() {
		return dataLogic;
	}
	
	public int getScrollState() {
		return mScrollState;
	}
	
	/**
	 * Pauses image downloads while flinging or touch scrolling. Reaching idle asks to resume, but
	 * resumeImageDl also needs no touch in progress.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		mScrollState=scrollState;
		TaoLog.Logd("Taobao", String.format("onScrollStateChange(%s)", scrollState));
		if(scrollState==SCROLL_STATE_IDLE)
		{
			TaoLog.Logd("ListRichView","idle");
			resumeImageDl();
		} else if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			TaoLog.Logd("ListRichView", "fling or scroll");
			pauseImageDl();
		}
		if(scrollListener!=null)
			scrollListener.onScrollStateChanged(view, scrollState);
		
	}
	private boolean isScrollToEdge( int firstVisibleItem,
			 int visibleItemCount, int totalItemCount) {
		return false;
	}
	
	/**
	 * The page tip is drawn only when this returns false, that is, while the list is scrolling.
	 */
	private boolean neesShowPageTipTemporary()
	{
		return mScrollState==SCROLL_STATE_IDLE || isScrollToEdge; 
	}
	
	/**
	 * Hook that maps a position before it goes into the page index. By default it returns the
	 * position unchanged, so subclasses can override it.
	 */
	protected int getFirstVisiblePosition(int pos)
	{
		return pos;
	}
	
	protected int getLastVisiblePosition(int pos)
	{
		return pos;
	}
	
	/**
	 * The page tip updates only when the last visible position changes. For example, last visible
	 * 12, 40 pre-cached items and 1 header give index 12+40-1=51.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		if(null!=mDownRefreshControler)
      	  mDownRefreshControler.onFirstVisibleItemChanged(firstVisibleItem);
		if(dataLogic != null) {
			if(pageTip!=null && isShowPageTip)
			{
				if(lastVisibleItemIndex != getLastVisiblePosition())
		        {
		           lastVisibleItemIndex = getLastVisiblePosition();
		           pageTip.updatePageIndex(getLastVisiblePosition(lastVisibleItemIndex)+dataLogic.getPreCacheItemNum()-getHeaderViewsCount(),dataLogic.getPageSize(), dataLogic.getTotalNum(),getFirstVisiblePosition(firstVisibleItem)+dataLogic.getPreCacheItemNum());

		        }
			}

			TaoLog.Logd("Taobao", String.format("onScroll(%d,%d,%d)", firstVisibleItem, visibleItemCount, totalItemCount));
	
			if(isScrollToEdge(firstVisibleItem, visibleItemCount, totalItemCount))
			{
				TaoLog.Logd("Taobao", "setImgDlWin");
				resumeImageDl();
			}
            if(isAutoLoad)
            {
            	// Scrolling to the bottom asks for the next page (first 10 + visible 8 >= total
            	// 18), and scrolling to the top asks for the previous one. isAutoLoad is switched
            	// on by onDataReceived and off by onLoadFinish.
            	if (firstVisibleItem + visibleItemCount >= totalItemCount) {
    				if(dataLogic!=null)
    					dataLogic.nextPage();
    			}
    			else if(firstVisibleItem<=0)
    			{
    				if(dataLogic!=null)
    					dataLogic.prePage();
    			}
            	
            }
			
			
					
			if(scrollListener!=null)
				scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
	
	/**创建默认的提示信息view
	 *重写本函数进行定制 
	 * @return
	 */
	public View onCreateTipView() {
		// The height is 80 dp in pixels: at density 2 that is 160 px. Color.rgb makes the 0xf5f5f5
		// background fully opaque.
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		TextView tv = new TextView(getContext());
		tv.setHeight((int) (80 * dm.density));
		tv.setWidth(LayoutParams.FILL_PARENT);
		tv.setTextSize(15);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.BLACK);
		tv.setBackgroundColor(Color.rgb(Color.red(0xf5f5f5),
				Color.green(0xf5f5f5), Color.blue(0xf5f5f5)));
		// Overrides must return a TextView, because the tip setters cast tip to TextView.
		defaultTipCreated = true;
		return tv;
	}
	
	/**设置默认的提示信息:默认为“正在加载，请稍候…”
	 * @param text
	 */
	public void setDefaultTipLoadingText(String text)
	{
		tipLoading=text;	
	}
	
	/**设置默认的提示信息:默认为“加载更多”
	 * @param text
	 */
	public void setDefaultTipLoadMoreText(String text)
	{
		tipLoadMore=text;	
	}

	/**设置默认的提示信息: 默认为“加载完成”
	 * @param text
	 */
	public void setDefaultTipLoadFinishText(String text)
	{
		tipLoadFinish=text;	
	}
	
	/**
	 * 设置默认的提示信息: 默认为“未找到相关数据”
	 * @param text
	 */
	public void setDefaultTipDataNotFoundText(String text)
	{
		tipDataNotFound=text;	
	}
	

	/**
	 * 设置默认提示信息中用到的文字
	 * @param tipLoading 默认为“正在加载，请稍候…”
	 * @param tipLoadMore 默认为“加载更多”
	 * @param tipFinish 默认为“加载完成”
	 * @param tipDataNotFound 默认为“未找到相关数据”
	 */
	public void setDefaultTipsText(String tipLoading,String tipLoadMore,String tipFinish,String tipDataNotFound)
	{
		this.tipLoadFinish=tipFinish;	
		this.tipLoading=tipLoading;	
		this.tipLoadMore=tipLoadMore;
		this.tipDataNotFound=tipDataNotFound;
	}
	
	/**
	 * Null is ignored here, whereas setDefaultTip(null) removes the tip.
	 */
	public void setDefaultTipCurrentText(String text) {
		if(text!=null)
			setDefaultTip(text);	
	}
	
	/**移除默认tips
	 *
	 */

	public void removeDefaultTip() {
		setDefaultTip(null);
	}
	
	/**设置默认提示信息的字体颜色
	 * @param color
	 */
	public void setDefalutTipColor(int color) {
		// Does nothing after the tip was removed or disabled. Otherwise it recreates a missing tip
		// footer before applying the colour.
		if(!defaultTipCreated||!isDefaultTipOpen) return;
		if(tip==null)
		{
			tip=onCreateTipView();
			addFooterView(tip);
		}
		if(tip!=null)
			((TextView)tip).setTextColor(color);
	}
	
	/**设置默认提示信息的字体大小
	 * @param size
	 */
	public void setDefalutTipTextSize(int size) {
		if(!defaultTipCreated||!isDefaultTipOpen) return;
		if(tip==null)
		{
			tip=onCreateTipView();
			addFooterView(tip);
		}
		if(tip!=null)
			((TextView)tip).setTextSize(size);
	}
	
	/**
	 * 设置默认提示信息的背景色
	 * @param id 
	 */
	public void setDefaultTipBackGroundResource(int id)
	{
		if(!defaultTipCreated||!isDefaultTipOpen) return;
		if(tip==null)
		{
			tip=onCreateTipView();
			addFooterView(tip);
		}
		if(tip!=null)
			tip.setBackgroundResource(id);
	}
	// 恢复默认tip的可用状态
	public void rebornDefaultTip()
	{
		// Only resets the flags. The tip view itself is recreated on demand by the next setter or
		// setDefaultTip call.
		defaultTipCreated=true;
		isDefaultTipOpen=true;
	}
	
	public void pauseImageDl() {
		// Marks downloads as paused only when a data logic exists, so without one a later resume
		// does nothing.
		if (isImageDlPaused) return ;
		if (dataLogic != null) {
			isImageDlPaused = true;
			dataLogic.pauseImgDl();
		}
	}
	
	public void resumeImageDl() {
		if (!isImageDlPaused) return;
		// If the list is still scrolling or touched, downloads stay paused until a later idle
		// state or finger lift calls this again.
		if(dataLogic != null && mScrollState==SCROLL_STATE_IDLE && !mTouchEventFlag ) {
			isImageDlPaused = false;
			dataLogic.resumeImgDl();	
		}
	}
	/**
	 * 令listview 跳转到第一个item
	 */
	public void jumpToTop()
	{
		setSelection(0);
	}
	
	public void disableDefaultTip()
	{
		mDisableDefaultTip=true;
	}
	
	/**
	 * Switching on adds a newly created footer tip. Switching off removes the footer and ignores
	 * any removal failure. Nothing happens before a default tip was ever created.
	 */
	public void enableDefaultTip(boolean flag) {
		if(!defaultTipCreated) return;
		if(isDefaultTipOpen!=flag)
		{
			if(flag)
			{
				tip=onCreateTipView();
			    addFooterView(tip);
			}
			else
			{
				if(tip!=null)
				{
					try {
					   removeFooterView(tip);
					} catch(Exception e)
					{
					}
				}
				tip=null;
			}
			isDefaultTipOpen=flag;
		}
	}
	/**设置默认的提示分页的显示
	 * @param text 要显示在分页加载页面上的文字
	 */
	@Deprecated
	public void setDefaultTip(CharSequence text) {
		if(!defaultTipCreated|| !isDefaultTipOpen) 
			return;
		if (text == null) {
			if(tip!=null)
			{
				try {
				    removeFooterView(tip);
				} catch(Exception e)
				{
				}
			}
			tip=null;
			isDefaultTipOpen = false;
			defaultTipCreated = false;
		} else {
			if(tip==null)
			{
				tip=onCreateTipView();
				addFooterView(tip);
			}
			if(tip!=null)
				((TextView) tip).setText(text);
		}
	}
	/**
	 * 设置当前分页提示的背景色
	 * @param res 现有的颜色资源标识符
	 */
	public void setPageTipBackGroundResource(int res) {
		if (pageTip != null) {
			pageTip.getView().setBackgroundResource(res);
		}
	}
	/**
	 * 设置是否需要分页提示
	 * @param show <true 显示> <false 不显示 />
	 */
	public void enablePageIndexTip(boolean show){
		isShowPageTip = show;
	}

	/**是否允许自动载入数据
	 * @param enable  <true 允许> <false 不允许 />
	 */

	public void enableAutoLoad(boolean enable){
		Log.d("debug","enableAutoLoad is setted.");
		isAutoLoad = enable;
		
	}

	/**
	 * Updates the tip before notifying listeners, so listeners see the loading text already shown.
	 */
	protected void onStartReceive() {
		if(!mDisableDefaultTip)
			setDefaultTip(tipLoading);
		if(listener!=null)
			listener.startReceive();
		if(mListRichViewStateListener!=null)
			mListRichViewStateListener.startReceive(this);
	}
	
	protected void onLoadFinish() {
		// Stops edge scrolling from requesting more pages once loading has finished.
		enableAutoLoad(false);
		if(!mDisableDefaultTip)
			setDefaultTip(tipLoadFinish);
		if(listener!=null)
			listener.loadFinish();
		if(mListRichViewStateListener!=null)
			mListRichViewStateListener.loadFinish(this);
	}

 
	protected void onError(String errorCode, String errorMsg) {
		if(listener!=null)
        	listener.error(errorCode, errorMsg);
		if(mListRichViewStateListener!=null)
			mListRichViewStateListener.error(this,errorCode, errorMsg);
	}
	
	protected void onDataReceived() {
		// Turns automatic page requests back on after each batch. A total of zero or less shows
		// the not-found text; otherwise the load-more text is shown.
		enableAutoLoad(true);
		if(!mDisableDefaultTip) {
			if(dataLogic.getTotalNum()<=0)
				setDefaultTip(tipDataNotFound);
			else
				setDefaultTip(tipLoadMore);
		}
		if(listener!=null)
        	listener.dataReceived();
		if(mListRichViewStateListener!=null)
			mListRichViewStateListener.dataReceived(this);
		// Refreshes the page index right away, because new data can change the totals without any
		// scrolling.
		if (isShowPageTip) {
			pageTip.updatePageIndex(dataLogic.getPreCacheItemNum()+getLastVisiblePosition()-getHeaderViewsCount(), dataLogic.getPageSize(),
					dataLogic.getTotalNum(),getFirstVisiblePosition()+dataLogic.getPreCacheItemNum());
		}
	}
	

    /**
     * The page tip view is not a child of the list, so it is drawn by hand after the children.
     * Drawing errors are swallowed so a frame still completes.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	try {
            super.dispatchDraw(canvas);
            if(isShowPageTip && !neesShowPageTipTemporary())
            	this.drawChild(canvas, pageTip.getView(), getDrawingTime());
        } catch (Exception e) {
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pageTip != null) {
            // Measured here because the page tip view is outside the hierarchy and the framework
            // never measures it.
            this.measureChild(pageTip.getView(), widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);
        if (pageTip != null) {
            // Pins the page tip to the bottom-right corner, inset by its padding. For example,
            // width 480, tip width 100 and right padding 10 give left 370 and right 470.
            pageTip.getView().layout(getWidth() - pageTip.getView().getMeasuredWidth() - pageTip.getPaddingRight(),
                getHeight() - pageTip.getView().getMeasuredHeight() - pageTip.getPaddingBottom(),
                getWidth() - pageTip.getPaddingRight(),
                getHeight() - pageTip.getPaddingBottom());
        }
        
        // Sets the layout height to the sum of the heights of the attached (visible) rows, then
        // requests another layout pass.
        if( mHeightAdaptive ){ // 根据子view调整高度
        	int count = getChildCount();
        	if ( count > 0 ){
        		int height = 0;
            	for (int i = 0; i < count; i++) {
					View child = getChildAt(i);
					height += child.getHeight();
				}
            	
            	if ( height > 0 ){
            		getLayoutParams().height = height;
            		requestLayout();
            	}
        	}
        }
    }


	private boolean isDownRefreshUsing;
	private Scroller mScroller;
    @Override
      public boolean onTouchEvent(MotionEvent event) {
        // The refresh controller sees every event before the list does, but only while
        // isDownRefreshUsing is true.
        if(null!=mDownRefreshControler && isDownRefreshUsing)
        	mDownRefreshControler.onTouchEvent(event);
        boolean ret = false;
        try{
        	ret = super.onTouchEvent(event);
        } catch(Exception e)
        {
        	// If the list throws, false is returned before the touch flag changes, so image
        	// downloads keep their current state.
        	return ret;
        }

		// A finger down pauses downloads. Up, cancel or outside clears the touch flag and tries to
		// resume.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchEventFlag = true;
			pauseImageDl();
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE
				|| event.getAction() == MotionEvent.ACTION_UP) {
			mTouchEventFlag = false;
			resumeImageDl();
		}
        return ret;
    }    
    /**
     * 设置下拉控件
     * @param enable //是否加载
     * @param background // 控件背景
     * @param progressDrawable // 进度条,可为null 
     */
    public void enableDownRefresh(boolean enable, Drawable background, ProgressBar progressDrawable){
    	enableDownRefresh(enable, background, progressDrawable, null);
    }


    
    
    private boolean mTouchEventFlag = false;
    /**
     * 设置下拉控件
     * @param enable //是否加载
     * @param background // 控件背景
     * @param progressDrawable // 进度条,可为null 
     * @param pullView // 下拉控件
     */
    public void enableDownRefresh(boolean enable, Drawable background, ProgressBar progressDrawable, View pullView){
    	// The controller is created once and reused. Disabling destroys it but keeps mScroller,
    	// which computeScroll still checks.
    	if(enable&&null==mDownRefreshControler){
            mScroller = new Scroller(getContext(), new DecelerateInterpolator());
            mDownRefreshControler = new DownRefreshController(this, mScroller, background, progressDrawable, pullView);
            isDownRefreshUsing = true;
    	}else if (!enable && null != mDownRefreshControler){
    		mDownRefreshControler.destroy();
    		mDownRefreshControler = null;
    	}
    }
    
    
    /**
     * 停止下拉刷新.
     */
    public void stopDownRefresh(){
    	// Keeps the controller but stops passing touch events to it. onScroll still reports first
    	// visible item changes to it.
    	isDownRefreshUsing = false;
    }
    
    /**
     * 重新启用下拉刷新.
     * 
     */
    public void reOpenDownRefresh(){
    	isDownRefreshUsing = true;
    }
    
    /**
     * 主动触发刷新.
     */
    public void setIsRefreshing(){
        if(null!=mDownRefreshControler)
        	mDownRefreshControler.setIsRefreshing();
    }
    
    /**
     * 设置监听.
     */
    public void setonRefreshListener(OnRefreshListener refreshListener ){
        if(null!=mDownRefreshControler)
        	mDownRefreshControler.setonRefreshListener( refreshListener );
    }
    public void onRefreshComplete(){
        if(null!=mDownRefreshControler)
        	mDownRefreshControler.onRefreshComplete();
    }

    
    @Override
      public void computeScroll() {
    	// While the scroller is animating, the controller gets the current offset with true and
    	// another frame is scheduled. Once the animation ends, the controller gets the final
    	// offset with false.
    	if (mScroller != null && mScroller.computeScrollOffset()) {
    		if ( null != mDownRefreshControler)
    			mDownRefreshControler.onScrollerStateChanged(mScroller.getCurrY(), true);
            postInvalidate();
    	} else if (null != mDownRefreshControler){
    		mDownRefreshControler.onScrollerStateChanged(mScroller.getCurrY(),false);
    	}

        super.computeScroll();
      }   

    public void setFlingMaxVelocity(int maxVelocity)
    {
    	// Writes the named private AbsListView field through the Reflect helper to change the
    	// fling speed limit.
    	Reflect.fieldSet(AbsListView.class, this, "mMaximumVelocity", maxVelocity);
    }
    
    /**
     * When true, onLayout resizes the list to the summed height of its rows.
     */
    private boolean mHeightAdaptive = false;
    public void enableHeightAdaptive( boolean enable ){
    	mHeightAdaptive = enable;
    }
}
