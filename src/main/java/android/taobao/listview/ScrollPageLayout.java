/*
 * Pages a row of full-width children horizontally by scrolling the layout's content, one page per
 * child. Every touch goes first to a GestureDetector: onScroll drags the content, moving a third
 * as far at either end, and onFling starts a move to the neighbouring page; on release,
 * dispatchTouchEvent snaps to a page by a half-page rule. Moves are animated by a Scroller that
 * computeScroll drives frame by frame, and when it ends onFlingFinished derives the page from the
 * scroll offset and reports it to the PageStateListener. A gesture whose first scroll is steeper
 * than the angle limit is left to the children until it ends.
 */
package android.taobao.listview;

import android.content.Context;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollPageLayout extends LinearLayout implements GestureDetector.OnGestureListener{
	
	public interface PageStateListener{
		
		public void onPageScrollingStart();
		
		public void OnPageChanged(int fromPage, int toPage, int pageCount);
		
		public void onPageScrollingFinish();
	}
	
	private PageStateListener stateListener;
	
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private float density;
	
	/**
	 * Width of one page, taken from this view's width at each layout; page n starts at scrollX = n
	 * * pageWidth.
	 */
	private int pageWidth; 
	/**
	 * Direction of the latest horizontal drag: KEYCODE_DPAD_RIGHT when the finger moves right,
	 * KEYCODE_DPAD_LEFT when it moves left, -1 for steep moves or no pages; onFling only turns
	 * pages the same way.
	 */
	private int scrollDirection = -1;
	/**
	 * Set when a page move starts and cleared by onFlingFinished; while set, flings are ignored
	 * and touches the detector does not take are swallowed.
	 */
	private boolean flinging = false;
	/**
	 * True while the user drags; a move started then uses the full flingDuration instead of a time
	 * scaled by distance.
	 */
	private boolean userScrolling = false;
	
	private int currentPage;
	private int pageCount;
	private int flingStartPage;
	
	/**
	 * Minimum horizontal fling travel in dp, scaled by density at use; the angle is in radians
	 * from horizontal; the duration is in ms for one page width.
	 */
	private int flingThreshold = 50;
	private double scrollAngle = Math.PI/3;
	private int flingDuration = 250;
	
	/**
	 * Set on the first scroll event of a gesture if it is too steep; it blocks scrolling, flinging
	 * and interception until up, cancel or outside resets it together with firstScrollEvent.
	 */
	private boolean angleExceeded = false;
	private boolean firstScrollEvent = true;
	
	private boolean touchScrollEnabled = true;
	

	public ScrollPageLayout(Context context) {
		
		super(context);
		init(context);
	}

	public ScrollPageLayout(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		init(context);
	}
	
	public void enableTouchScroll(boolean enable) {
		this.touchScrollEnabled = enable;
	}
	
	/**
	 * 滚动到指定页,
	 * @param page 指定页码
	 * @param async true表示带滚动效果
	 */
	public void setDisplayPage(int page, boolean async){
		if(scroller != null){
			// Without animation the scroller's end is moved to the page, so the next computeScroll
			// jumps there and then ends the move through onFlingFinished.
			if(!async){
				flinging = true;
				scroller.setFinalX(pageWidth*page);
				postInvalidate();
			}else{
				flinging = true;
				flingStartPage = currentPage;
				TaoLog.Logd("CycleScrollLayout", "flingStart:" + flingStartPage+ "to" + page);	
				int toX = pageWidth*page;
				int futureCount = Math.abs(toX-this.getScrollX());
				// Animated moves take time in proportion to the distance left: with flingDuration
				// 250, pageWidth 480 and 240 px to go, 250 * 240 / 480 = 125 ms. A zero page width
				// gives 0 ms.
				int futureDuration = pageWidth > 0 ? flingDuration*futureCount/pageWidth : 0;
				scroller.startScroll(this.getScrollX(), 0, toX-this.getScrollX(), 0, userScrolling == false?(futureDuration):flingDuration);
				postInvalidate();
			}
		}
	}
	
	public void setDefaultDisplayIndex(int index){
		
		// Only stores the index; the next onLayout aligns the scroll to it if it is in range, or
		// resets it to 0.
		currentPage = index;
	}
	/**配置页面切换时间*/
	public void setFlingVelocity(int velocity){
		
		// The value is a duration in ms, not a velocity; setDisplayPage scales it by distance for
		// moves not started during a drag.
		flingDuration = velocity;
	}
	
	/**配置判定水平夹角*/
	public void setScrollAngle(double angle){
		
		// Radians; onScroll and onFling compare |dy/dx| with its tangent, so the default PI/3
		// rejects moves more than 60 degrees from horizontal.
		scrollAngle = angle; 
	}
	
	/**配置切换页面判定最小滑动阈值*/
	public void setFlingThreshold(int threshold){
		
		flingThreshold = threshold;  
	}
	
	protected void init(Context context){
		
		gestureDetector = new GestureDetector(this);
		// The detector reports to this view's OnGestureListener methods; the
		// DecelerateInterpolator eases page moves as they end.
		scroller = new Scroller(context, new DecelerateInterpolator(1));
		density = context.getResources().getDisplayMetrics().density;
		this.setOrientation(HORIZONTAL);
		this.setClickable(true);
		this.setFocusable(true);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		if(touchScrollEnabled == false)
			return false;
		if(angleExceeded == true){
			return false;
		}
		TaoLog.Logd("Taobao", "Math.abs(delta)=" + Math.abs(distanceY/distanceX));
		TaoLog.Logd("Taobao", "Math.tan(SCROLL_ANGLE_THRESHOLD)=" + Math.tan(scrollAngle));
		// distanceX and distanceY are previous minus current position, so a negative distanceX
		// means the finger moved right. A steep first event locks the gesture as vertical; a steep
		// later event only clears scrollDirection.
		if(Math.abs(distanceY/distanceX)>Math.tan(scrollAngle)){
			scrollDirection = -1;
			if(firstScrollEvent){
				TaoLog.Logd("Taobao", ">SCROLL_ANGELE");
				angleExceeded = true;
				firstScrollEvent = false;
			}
		}else{
			if(firstScrollEvent){
				angleExceeded = false;
				firstScrollEvent = false;
			}
			TaoLog.Logd("Taobao", "dispatchTouchEvent onScroll");
			// With no pages nothing scrolls and the event is not consumed.
			if(pageCount==0)scrollDirection = -1;
			else if(distanceX<0){
				scrollDirection = KeyEvent.KEYCODE_DPAD_RIGHT;
				userScrolling = true;
				TaoLog.Logd("CycleScrollLayout", "scrollStart");
				// A rightward drag on the first page moves only a third as far, as does a leftward
				// drag on the last page; the cast comes before the division, so -10.7 px becomes
				// -10 and then -3.
				if(currentPage==0){
					
					this.scrollTo(this.getScrollX()+(int)distanceX/3, 0);
					postInvalidate();
				}else{					
					this.scrollTo(this.getScrollX()+(int)distanceX, 0);
					postInvalidate();
				}
				return true;
			}else if(distanceX>0){
				userScrolling = true;
				scrollDirection = KeyEvent.KEYCODE_DPAD_LEFT;
				TaoLog.Logd("CycleScrollLayout", "scrollStart");
				if(currentPage==pageCount-1){
					this.scrollTo(this.getScrollX()+(int)distanceX/3, 0);
					postInvalidate();
				}else{
					this.scrollTo(this.getScrollX()+(int)distanceX, 0);
					postInvalidate();
				}
				return true;
			}
		}
		return false;
		
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	
	private void scrollToPrevPage(){
		
		setDisplayPage(currentPage-1, true);
	}
	
	private void scrollToNextPage(){
		
		setDisplayPage(currentPage+1, true);
	}
	
	public void resetToCurrentPage(){
		this.setDisplayPage(currentPage, true);
	}
	

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		if(touchScrollEnabled == false)
			return false;
		if(angleExceeded == true){
			return false;
		}
		// A fling turns a page only if it travelled at least flingThreshold dp horizontally and is
		// no steeper than the angle limit.
		if(Math.abs(e2.getX()-e1.getX())<(flingThreshold*density)){
			return false;
		}else if(Math.abs(((e2.getY()-e1.getY())/(e2.getX()-e1.getX())))>Math.tan(scrollAngle)){
			return false;
		}
		TaoLog.Logd("Taobao", "dispatchTouchEvent onScroll");
		if(flinging)return false;
		// It also needs no move running, velocity and travel agreeing with the last drag
		// direction, and a page that way; leftward travel means the next page.
		if(velocityX<0 && e2.getX()-e1.getX()<0
				&& scrollDirection == KeyEvent.KEYCODE_DPAD_LEFT
				&& (currentPage<pageCount-1)){
			userScrolling = false;
			scrollToNextPage();
			return true;
		}else if(velocityX>0 && e2.getX()-e1.getX()>0
				&& scrollDirection == KeyEvent.KEYCODE_DPAD_RIGHT
				&& (currentPage>0)){
			userScrolling = false;
			scrollToPrevPage();
			return true;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		
		// Runs on each draw; postInvalidate keeps frames coming until the scroller ends, after
		// which onFlingFinished, which acts only while flinging is set, ends the move.
		if(scroller.computeScrollOffset()) {
			this.scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}else if(scroller != null && scroller.isFinished()){
			onFlingFinished();
		}
		
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A gesture locked as vertical is never intercepted, so children keep receiving it.
		if(angleExceeded){
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		TaoLog.Logd("Taobao", ""+ev.getAction());
		
		if(touchScrollEnabled == false)
			return super.dispatchTouchEvent(ev);
		// Every event feeds the detector first, even ones later passed to children.
		boolean ret = gestureDetector.onTouchEvent(ev);
		// Moves of a vertical gesture go straight to the children.
		if(angleExceeded == true && ev.getAction() == MotionEvent.ACTION_MOVE){
			return super.dispatchTouchEvent(ev);
		}
		
		if(ev.getAction()==MotionEvent.ACTION_UP||ev.getAction()==MotionEvent.ACTION_CANCEL||ev.getAction()==MotionEvent.ACTION_OUTSIDE){
			TaoLog.Logd("Taobao", "dispatchTouchEvent android ev.getAction()=="+ev.getAction());
			angleExceeded = false;
			firstScrollEvent = true;
		}
		// When the detector consumed the event, children get a cancel copy so they drop any press;
		// the copy leaves the original event unchanged, and since it is no longer an up, the snap
		// below is skipped.
		if(ret){
			TaoLog.Logd("Taobao", "dispatchTouchEvent and ret = true");
			ev = MotionEvent.obtain(ev);
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}else if(flinging){
			TaoLog.Logd("Taobao", "dispatchTouchEvent and bFlinging = true");
			return true;
		}
		

		if(ev.getAction()==MotionEvent.ACTION_UP){
			TaoLog.Logd("Taobao", String.format("dispatchTouchvent1()::bFlinging=%s",flinging));
			// The offset from the current page decides the target: more than half a page away
			// moves one page that way unless at an edge, otherwise it returns. With pageWidth 480
			// on page 1, scrollX 700 gives 220 and snaps back, while 730 gives 250 and goes to
			// page 2.
			int distance = this.getScrollX()-pageWidth*currentPage;
			if(Math.abs(distance)>pageWidth/2){
				if(distance<0){
					if(currentPage==0){
						resetToCurrentPage();
					}else{						
						scrollToPrevPage();
					}
				}else{
					if(currentPage==pageCount-1){
						resetToCurrentPage();
					}else{
						scrollToNextPage();
					}
				}
			}else{
				resetToCurrentPage();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	
	
	protected void onFlingFinished() {
		if(flinging){
			userScrolling = false;
			flinging = false;
			// Integer division of the offset gives the page, e.g. scrollX 960 with width 480 gives
			// page 2; the from page reported is flingStartPage, which only animated moves set.
			currentPage = this.getScrollX()/pageWidth;
			TaoLog.Logd("CycleScrollLayout",  "flingFinish:" + flingStartPage+ "to" + currentPage);
			notifyPageChanged(flingStartPage, currentPage, pageCount);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		super.onLayout(changed, l, t, r, b);
		// Page width and count are refreshed on every layout. An out-of-range currentPage falls
		// back to 0; otherwise the scroll is re-aligned to it unless an animation is running.
		pageWidth = r-l;
		pageCount = this.getChildCount();
		if(currentPage>=0 && currentPage<pageCount){
			
			if(scroller.isFinished())
				this.setDisplayPage(currentPage, false);
		}else{
			currentPage = 0;
		}
		
		// On a size change each child's width is set to the page width, so every child fills
		// exactly one page.
		if(changed){
			for(int i=0;i<pageCount;++i){
				this.getChildAt(i).getLayoutParams().width = pageWidth;
				this.getChildAt(i).requestLayout();
			}
		}
	}

	/**状态提示回调*/
	protected void notifyPageChanged(int fromPosition, int toPosition, int totalCount){

		if(stateListener != null){
			stateListener.OnPageChanged(fromPosition, toPosition, totalCount);
		}
	}
	
	
	/**提供配置状态回调*/
	public void setStateListener(PageStateListener stateListener){
		
		this.stateListener = stateListener;
	}
}
