/*
 * Shows adapter pages one screen at a time in a horizontal strip of three page containers, turning
 * pages by touch drags, flings or setDisplayPage. windowIndex says which container holds
 * currentPage. When a page-turn animation ends, finishFling and relayoutPages move a container
 * from one end of the strip to the other and rebind it through bindPage, so a middle page sits in
 * the middle container with its neighbours on either side. Touch events go first through
 * dispatchTouchEvent into a GestureDetector, whose onScroll and onFling callbacks drag the strip
 * or start a Scroller animation; computeScroll steps that animation and reports its end to the
 * state listener. The page count is read from the adapter only in refreshState, so after
 * setAdapter no pages are known until the adapter's observer fires or setSelection runs.
 */
package android.taobao.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Horizontal orientation puts the containers side by side, and the visible page is chosen by the
 * horizontal scroll offset, which rests at windowIndex times pageWidth, e.g. 1080 px when
 * windowIndex is 1 and pages are 1080 px wide.
 */
public class CycleScrollLayout extends LinearLayout implements GestureDetector.OnGestureListener, View.OnClickListener {
    /**
     * Values kept in scrollDirection: LEFT is set when distanceX is negative (finger moving right,
     * toward earlier pages) and RIGHT when it is positive; onFling checks them against the fling's
     * sign before turning a page.
     */
    private static final int SCROLL_DIRECTION_LEFT = 22;
    private static final int SCROLL_DIRECTION_RIGHT = 21;

    /**
     * -1 means no horizontal drag is under way, or the last move was too steep.
     */
    private int scrollDirection = -1;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private int screenWidth;
    /**
     * Page shown when the current fling or snap began, reported as the from page when it finishes.
     */
    private int flingFromPage;

    /**
     * number of pages in the ListView
     */
    private int pageCount = 0;
    /**
     * the current page's index in the 3 child views
     */
    private int windowIndex = 0;
    /**
     * current page's index in the whole list
     */
    protected int currentPage = 0;

    /**
     * A mask determining whether the view is scrolling to the next/previous
     * page
     */
    private boolean flinging = false;

    /**
     * Set while a touch scroll is in progress; cleared once the finger is up,
     * the scroller has stopped and the scroll finish has been dispatched.
     */
    private boolean scrolling = false;

    /**
     * A distance in dp, scaled by density and compared with the fling's horizontal travel, e.g. 50
     * at density 2 needs 100 px. scrollAngle is in radians: with PI/3 a move counts as horizontal
     * while |dy/dx| is at most tan(PI/3), about 1.73.
     */
    private int flingThreshold = 50;
    private double scrollAngle = Math.PI / 3;
    /**
     * Scroller duration in ms for a one-page fling, doubled for the wrap jumps of setDisplayPage.
     */
    private int flingDuration = 250;
    /**
     * 2 means toward the next page, 3 toward the previous; finishFling branches on it.
     */
    private int flingDirection;
    /**
     * The steepness of a gesture is decided on its first onScroll. angleCheckPending is cleared
     * then and set again only on up, cancel or outside in dispatchTouchEvent, so angleExceeded
     * holds for the rest of the gesture.
     */
    private boolean angleExceeded = false;
    private boolean angleCheckPending = true;
    protected ListAdapter adapter;
    protected PageObserver adapterObserver;
    /**
     * Content views taken out of containers by recyclePages; bindPage hands the first one to the
     * adapter as convertView.
     */
    protected ArrayList<View> recycledViews;
    /**
     * Tip view appended after the last page. It is removed again when the
     * page views are rotated.
     */
    private View tipView;
    private LinearLayout.LayoutParams tipParams;
    private boolean touchScrollEnabled = true;
    private float density;
    private StateListener2 stateListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Width of this layout from onLayout; relayoutPages falls back to the screen width when no
     * layout has happened yet. All scroll offsets assume every container is this wide.
     */
    private int pageWidth;
    /**
     * Set by the smooth jumps between pages 0 and 2 in setDisplayPage, which skip a container;
     * finishFling then assigns the final page and window directly instead of stepping by one.
     */
    private boolean wrapPending = false;

    public CycleScrollLayout(Context context) {
        super(context);
        initView(context);
    }

    public CycleScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void enableTouchScroll(boolean enable) {
        touchScrollEnabled = enable;
    }

    /**
     * Jumps without animation.
     */
    public void setDisplayPage(int index) {
        setDisplayPage(index, false);
    }

    /**
     * With three or more pages, a jump without animation clamps the page and puts it in container
     * 0 for the first page, container 2 for the last and container 1 otherwise, e.g. page 4 of 5
     * gets windowIndex 2; relayoutPages then rotates and rebinds the containers. An animated move
     * only goes to a neighbouring page or between pages 0 and 2; any other target is ignored.
     */
    public void setDisplayPage(int page, boolean smooth) {
        if (pageCount >= 3) {
            if (!smooth)
            // not smooth, directly jump to a nearby page. otherwise, insert
            // next page to the sequence
            {
                if (page <= 0) {
                    currentPage = 0;
                    windowIndex = 0;
                } else if (page >= getPageNUM() - 1) {
                    currentPage = getPageNUM() - 1;
                    windowIndex = 2;

                } else {
                    currentPage = page;
                    windowIndex = 1;
                }
                relayoutPages();
                // Points the scroller at the container that now holds the current page.
                scroller.setFinalX(windowIndex * pageWidth);
                invalidate();
            } else if (currentPage == 0 && page == 2) {
                // From page 0 in container 0, page 2 already sits in container 2, so the strip
                // scrolls two widths at double duration, e.g. to 2160 px with 1080 px pages;
                // wrapPending makes finishFling set page 2 and window 2.
                flinging = true;
                flingFromPage = currentPage;
                flingDirection = 2;
                dispatchFlingStart(currentPage, currentPage + 2, pageCount);
                TaoLog.Logd("CycleScrollLayout", "flingStart:" + (flingFromPage) + "to" + (currentPage + 2));

                int destX = pageWidth * (windowIndex + 2);
                scroller.startScroll(this.getScrollX(), 0, destX - this.getScrollX(), 0, flingDuration * 2);
                this.postInvalidate();
                wrapPending = true;

            } else if (currentPage == 2 && page == 0) {
                // Container 0 is rebound to page 0 before scrolling to offset 0, so the page is in
                // place when the scroll lands; finishFling then sets page 0, window 0 and relays
                // out every container.
                flinging = true;
                flingFromPage = currentPage;
                flingDirection = 3;

                TaoLog.Logd("CycleScrollLayout", "flingStart:" + (flingFromPage) + "to" + (currentPage - 2));
                dispatchFlingStart(currentPage, currentPage - 2, pageCount);
                bindPage((RelativeLayout) getChildAt(0), 0);
                int destX = pageWidth * 0;
                scroller.startScroll(this.getScrollX(), 0, destX - this.getScrollX(), 0, flingDuration * 2);
                this.postInvalidate();
                wrapPending = true;

            } else if (currentPage - 1 == page) {
                flingToPrevious();
            } else if (currentPage + 1 == page) {
                flingToNext();
            }
        } else
        // no wrap available, just set to previous/next page one at at time
        {
            // With fewer than three pages windowIndex is set to 1 and the offset to one container
            // past the page, e.g. page 1 scrolls to 2 * pageWidth.
            if (!smooth) {
                if (page <= 0) {
                    currentPage = 0;
                    windowIndex = 1;
                } else if (page >= getPageNUM() - 1) {
                    currentPage = getPageNUM() - 1;
                    windowIndex = 1;
                } else {
                    currentPage = page;
                    windowIndex = 1;
                }
                scroller.setFinalX(pageWidth * (currentPage + 1));
                invalidate();
            } else if (currentPage - 1 == page) {
                flingToPrevious();
            } else if (currentPage + 1 == page) {
                flingToNext();
            }
        }
    }

    /**
     * The value is used as the fling duration in ms, not as a speed: a larger value gives a slower
     * page turn.
     */
    public void setFlingVelocity(int velocity) {
        flingDuration = velocity;
    }

    public void setScrollAngle(double angle) {
        scrollAngle = angle;
    }

    /**
     * Compared against horizontal travel in dp, not against velocity.
     */
    public void setFlingThreshold(int velocity) {
        flingThreshold = velocity;
    }

    /**
     * Each container is as wide as the screen and forwards clicks to onClick. The tip view is only
     * created here; finishFling or relayoutPages adds it later.
     */
    protected void initView(Context context) {
        gestureDetector = new GestureDetector(this);
        scroller = new Scroller(context, new DecelerateInterpolator(1.0f));
        recycledViews = new ArrayList<View>();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, LayoutParams.FILL_PARENT);
        setOrientation(HORIZONTAL);

        View child1 = createPage(0);
        View child2 = createPage(1);
        View child3 = createPage(2);

        addView(child1, params);
        addView(child2, params);
        addView(child3, params);

        tipView = createTipView();
        child1.setOnClickListener(this);
        child2.setOnClickListener(this);
        child3.setOnClickListener(this);
    }

    /**
     * Subclasses may return another container, but bindPage, finishFling and relayoutPages cast
     * containers to RelativeLayout, so it must be one.
     */
    public View createPage(int position) {
        return new RelativeLayout(getContext());
    }

    /**
     * Also fills tipParams (100 dp wide, 20 dp left margin), which every addView of the tip uses.
     */
    protected View createTipView() {
        tipParams = new LinearLayout.LayoutParams((int) (density * 100), LayoutParams.MATCH_PARENT);
        tipParams.leftMargin = (int) (density * 20);
        TextView tip = new TextView(getContext());
        tip.setTextSize(16);
        tip.setGravity(Gravity.CENTER_VERTICAL);
        tip.getPaint().setFakeBoldText(true);
        // One character per line, so the text reads down the narrow tip column.
        tip.setText("松\n开\n手\n立\n即\n加\n载\n下\n一\n页\n  .\n  .\n  .");
        return tip;
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    /**
     * Returns true only for a horizontal drag, which makes dispatchTouchEvent send children a
     * cancel instead of the move.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!touchScrollEnabled || angleExceeded)
            return false;

        TaoLog.Logd("Taobao", "Math.abs(delta)=" + Math.abs(distanceY / distanceX));
        TaoLog.Logd("Taobao", "Math.tan(SCROLL_ANGLE_THRESHOLD)=" + Math.tan(scrollAngle));
        // A purely vertical step (distanceX 0, distanceY not 0) divides to infinity and counts as
        // steep; once the first step is steep, later steps return at the top until the finger
        // lifts.
        if (Math.abs(distanceY / distanceX) > Math.tan(scrollAngle)) {
            // 在上下滑动的时候禁用这个页面

            scrollDirection = -1;
            if (angleCheckPending) {
                TaoLog.Logd("Taobao", ">SCROLL_ANGELE");
                angleExceeded = true;
                angleCheckPending = false;
            }
            return false;
        } else {
            if (angleCheckPending) {
                angleExceeded = false;
                angleCheckPending = false;
            }
            TaoLog.Logd("Taobao", "dispatchTouchEvent onScroll");
            if (pageCount == 0)
                // no displayed pages, ignore all the touch actions
            {
                scrollDirection = -1;
            } else if (distanceX < 0) {
                scrollDirection = SCROLL_DIRECTION_LEFT;
                scrolling = true;
                // Fired on every move event of the drag, not once per drag.
                this.dispatchScrollStart(currentPage, pageCount, scrollDirection);
                TaoLog.Logd("CycleScrollLayout", "scrollStart");
                // 在第一页与第二页之间滑动时分层滑动
                if (currentPage == 0 && getScrollX() <= windowIndex * pageWidth) {
                    // Dragging before the first page moves at a third of the finger's speed, e.g.
                    // distanceX -30 moves the strip 10 px.
                    this.scrollTo(getScrollX() + (int) distanceX / 3, 0);
                    this.postInvalidate();
                } else {
                    this.scrollTo(getScrollX() + (int) distanceX, 0);
                    this.postInvalidate();
                }
                return true;
            } else if (distanceX > 0) {
                scrolling = true;
                scrollDirection = SCROLL_DIRECTION_RIGHT;
                this.dispatchScrollStart(currentPage, pageCount, scrollDirection);
                TaoLog.Logd("CycleScrollLayout", "scrollStart");
                // 最后一页与前一页之间滑动时，分层滑动
                if (currentPage == pageCount - 1 && getScrollX() >= windowIndex * pageWidth) {
                    // Same one-third resistance when dragging past the last page.
                    this.scrollTo(getScrollX() + (int) distanceX / 3, 0);
                    this.postInvalidate();
                } else {
                    this.scrollTo(getScrollX() + (int) distanceX, 0);
                    this.postInvalidate();
                }
                return true;
            }
        }
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    /**
     * Only starts the animation toward the container before the current one; currentPage and
     * windowIndex change in finishFling once computeScroll sees the scroller stop.
     */
    private void flingToPrevious() {
        flinging = true;
        flingFromPage = currentPage;
        flingDirection = 3;
        TaoLog.Logd("CycleScrollLayout", "flingStart:" + (flingFromPage) + "to" + (currentPage - 1));
        dispatchFlingStart(currentPage, currentPage - 1, pageCount);

        int destX = (windowIndex - 1) * pageWidth;
        scroller.startScroll(this.getScrollX(), 0, destX - this.getScrollX(), 0, flingDuration);
        this.postInvalidate();
    }

    /**
     * Counterpart of flingToPrevious, aiming at the container after the current one, e.g.
     * windowIndex 1 with 1080 px pages scrolls to 2160.
     */
    private void flingToNext() {
        flinging = true;
        flingFromPage = currentPage;
        flingDirection = 2;
        dispatchFlingStart(currentPage, currentPage + 1, pageCount);
        TaoLog.Logd("CycleScrollLayout", "flingStart:" + (flingFromPage) + "to" + (currentPage + 1));

        int destX = pageWidth * (windowIndex + 1);
        scroller.startScroll(this.getScrollX(), 0, destX - this.getScrollX(), 0, flingDuration);
        this.postInvalidate();
    }

    /**
     * Turns a page only if the drag covered at least flingThreshold dp, is not steep and no fling
     * is running, and the velocity, the travel and the last onScroll direction all point the same
     * way. Returning true makes dispatchTouchEvent cancel the event for children and skip the snap
     * on release.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!touchScrollEnabled)
            return false;

        if (angleExceeded || Math.abs(e2.getX() - e1.getX()) < flingThreshold * density)
            return false;

        if (Math.abs((e2.getY() - e1.getY()) / (e2.getX() - e1.getX())) > Math.tan(scrollAngle)) {
            return false;
        }
        TaoLog.Logd("Taobao", "dispatchTouchEvent onScroll");
        if (!flinging) {
            if (velocityX < 0 && e2.getX() - e1.getX() < 0 && scrollDirection == SCROLL_DIRECTION_RIGHT
                    && currentPage < getPageNUM() - 1) {
                // A later page is reachable only while the current page is not in the last
                // container.
                if (windowIndex < 2) {
                    flingToNext();
                    return true;
                }
            } else if (velocityX > 0 && e2.getX() - e1.getX() > 0 && scrollDirection == SCROLL_DIRECTION_LEFT
                    && currentPage > 0 && windowIndex > 0) {
                flingToPrevious();
                return true;
            }
        }
        return false;
    }

    /**
     * Steps the Scroller on each redraw. Once it has stopped, a pending drag end and then a
     * pending fling end are reported, and only then does finishFling move the page indices.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else {
            // angleCheckPending is set again only when the finger lifts, so the redraws of a drag
            // itself dispatch no scroll finish.
            if (scrolling && angleCheckPending) {
                scrolling = false;
                TaoLog.Logd("CycleScrollLayout", "scrollFinish");
                this.dispatchScrollFinish(currentPage, pageCount, scrollDirection);
            }
            if (flinging) {
                flinging = false;
                finishFling(flingDirection);
                TaoLog.Logd("CycleScrollLayout", "flingFinish:" + flingFromPage + "to" + currentPage);
                dispatchFlingFinish(flingFromPage, currentPage, pageCount);
            }
        }
    }

    /**
     * After a steep gesture the event is never intercepted, so a child such as a vertical list
     * keeps it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (angleExceeded)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    /**
     * Every event reaches the gesture detector before children see it.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!touchScrollEnabled)
            return super.dispatchTouchEvent(ev);

        boolean ret = gestureDetector.onTouchEvent(ev);

        // Moves of a steep gesture go straight to the children.
        if (angleExceeded && ev.getAction() == MotionEvent.ACTION_MOVE)
            return super.dispatchTouchEvent(ev);

        // The end of a gesture re-arms the angle check for the next one; this runs before the
        // cancel rewrite below, so the original action is tested.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL
                || ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            TaoLog.Logd("Taobao", "dispatchTouchEvent android ev.getAction()==" + ev.getAction());
            angleExceeded = false;
            angleCheckPending = true;
        }

        // When onScroll or onFling consumed the event, children get a cancel copy, so they drop
        // presses and clicks while the strip moves.
        if (ret) {
            TaoLog.Logd("Taobao", "dispatchTouchEvent and ret = true");
            ev = MotionEvent.obtain(ev);
            ev.setAction(MotionEvent.ACTION_CANCEL);
        } else if (flinging) {
            // During a page-turn animation the event is swallowed.
            TaoLog.Logd("Taobao", "dispatchTouchEvent and bFlinging = true");
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP)

        {
            // Snap on release, decided by the offset from the resting position: with 1080 px
            // pages, windowIndex 1 and scrollX 400 the offset is -680, below -540, so the strip
            // snaps to container 0. Snaps set flinging, so finishFling updates the indices as for
            // a fling.
            TaoLog.Logd("Taobao", String.format("dispatchTouchvent1()::bFlinging=%s", flinging));
            // snap to neighbor pages
            if (getScrollX() - pageWidth * windowIndex < -pageWidth / 2 && windowIndex != 0 && currentPage != 0)
            // snap to previous page
            {
                // Target is the container before the current one: pageWidth from window 2, 0 from
                // window 1.
                if (windowIndex == 2) {
                    scroller.startScroll(this.getScrollX(), 0, pageWidth - this.getScrollX(), 0);
                    this.postInvalidate();
                } else {
                    scroller.startScroll(this.getScrollX(), 0, 0 - this.getScrollX(), 0);
                    this.postInvalidate();
                }
                flinging = true;
                flingFromPage = currentPage;
                flingDirection = 3;
                TaoLog.Logd("CycleScrollLayout", "flingStart:" + (flingFromPage) + "to" + (currentPage - 1));
                dispatchFlingStart(currentPage, currentPage - 1, pageCount);
            } else if (getScrollX() - pageWidth * windowIndex > pageWidth / 2 && windowIndex != 2
                    && currentPage != pageCount - 1)
            // snap to next page
            {
                // Target is the container after the current one: pageWidth from window 0, twice
                // that from window 1.
                if (windowIndex == 0) {
                    scroller.startScroll(this.getScrollX(), 0, pageWidth - this.getScrollX(), 0);
                    this.postInvalidate();
                } else {
                    scroller.startScroll(this.getScrollX(), 0, pageWidth * 2 - this.getScrollX(), 0);
                    this.postInvalidate();
                }
                flinging = true;
                flingFromPage = currentPage;
                flingDirection = 2;
                TaoLog.Logd("CycleScrollLayout", "flingStart:" + (flingFromPage) + "to" + (currentPage + 1));
                dispatchFlingStart(currentPage, currentPage + 1, pageCount);
            } else
            // stay on the current page
            {
                // Less than half a page of travel scrolls back to the current container; flinging
                // stays false, so no page turn is reported.
                if (windowIndex == 0) {
                    scroller.startScroll(this.getScrollX(), 0, 0 - this.getScrollX(), 0);
                    this.postInvalidate();
                } else if (windowIndex == 2) {
                    scroller.startScroll(this.getScrollX(), 0, pageWidth * 2 - this.getScrollX(), 0);
                    this.postInvalidate();
                } else {
                    scroller.startScroll(this.getScrollX(), 0, pageWidth - this.getScrollX(), 0);
                    this.postInvalidate();
                }
                TaoLog.Logd("CycleScrollLayout", "scrollStart");
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs after a fling or snap animation ends. It moves currentPage and windowIndex one step in
     * the given direction (2 next, 3 previous), clamped to the page range, then rotates containers
     * so a middle page sits in container 1 again.
     */
    protected void finishFling(int direction) {
        if (wrapPending) {
            // 反弹时恢复正确的值，currentPage即当前页码，windowIndex即当前窗口索引
            if (direction == 2)
            // fling to next
            {
                // The wrap from page 0 lands on page 2 in container 2; with exactly three pages
                // that is the last page, so the tip is appended.
                currentPage = 2;
                windowIndex = 2;
                // 翻页时，使布局同步
                if (currentPage == pageCount - 1) {
                    // The child count check keeps the tip from being added a second time.
                    if (getChildCount() < 4) {
                        this.addView(tipView, tipParams);
                    }
                }
            } else
            // fling to previous
            {
                currentPage = 0;
                windowIndex = 0;
                // Rebinds every container around page 0, since before the jump they were laid out
                // around page 2.
                relayoutPages();
                // 翻页时，使布局同步
                if (currentPage == pageCount - 1) {
                    if (getChildCount() < 4) {
                        this.addView(tipView, tipParams);
                    }
                }
            }
            wrapPending = false;
        } else {
            if (direction == 2)
            // fling to next
            {
                currentPage++;
                windowIndex++;
                windowIndex = windowIndex <= 2 ? windowIndex : 2;
                currentPage = currentPage < pageCount ? currentPage : pageCount - 1;
                // 翻页时，使布局同步
                if (currentPage == pageCount - 1) {
                    if (getChildCount() < 4) {
                        this.addView(tipView, tipParams);
                    }
                }
                // From page 0 in container 0, page 1 already lands in the middle container, so no
                // rotation is needed.
                if (currentPage == 1) {
                    return;
                }
                // 变中间页时不循环
                if (currentPage < pageCount - 1) {
                    // The tip must leave first so the moved container lands right after the others
                    // and not after the tip.
                    if (getChildCount() == 4) {
                        this.removeView(tipView);
                    }
                    // Moves the first container to the end and rebinds it to the page after the
                    // new current one. For example, with 5 pages, going from page 1 to 2 takes
                    // windowIndex from 2 back to 1 and the moved container gets page 3. On the
                    // last page no rotation happens, and the page stays in container 2 before the
                    // tip.
                    RelativeLayout removed = (RelativeLayout) getChildAt(0);
                    this.removeView(removed);
                    this.addView(removed);
                    windowIndex--;
                    scroller.setFinalX(pageWidth);
                    bindPage(removed, (currentPage + 1 < pageCount) ? currentPage + 1 : 0);

                }

            } else if (direction == 3)
            // fling to previous
            {
                // Page 0 ends in container 0, and page pageCount - 2, reached from the last page,
                // ends in container 1, both without rotation. For any other page the last
                // container moves to the front and gets the page before, e.g. with 5 pages, going
                // from page 3 to 2 gives windowIndex 0 and then 1, and the moved container gets
                // page 1.
                currentPage--;
                windowIndex--;
                windowIndex = windowIndex >= 0 ? windowIndex : 0;
                currentPage = currentPage >= 0 ? currentPage : 0;
                // 变中间页时不循环
                if (currentPage != pageCount - 2 && currentPage != 0) {
                    if (getChildCount() == 4) {
                        this.removeView(tipView);
                    }

                    RelativeLayout removed = (RelativeLayout) getChildAt(2);
                    this.removeView(removed);
                    this.addView(removed, 0);
                    windowIndex++;
                    scroller.setFinalX(pageWidth);
                    bindPage(removed, (currentPage - 1 >= 0) ? currentPage - 1 : pageCount - 1);
                }

            }
        }
    }

    /**
     * Page width follows this layout's own width, which drags, flings and snaps use for offsets.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        pageWidth = r - l;
    }

    /**
     * An empty container gets a view from the adapter, reusing the first recycled view when there
     * is one. A filled container is rebound in place and getView's return value is dropped, so the
     * adapter has to update convertView rather than return a new view.
     */
    protected void bindPage(RelativeLayout pageView, int position) {

        if (pageView.getChildAt(0) == null) {
            // no cached content view
            View view;
            if (recycledViews.size() > 0) {
                view = adapter.getView(position, recycledViews.get(0), pageView);
                recycledViews.remove(0);
            } else {
                view = adapter.getView(position, null, pageView);
            }
            if (view != null) {
                pageView.addView(view);
            }
        } else {
            adapter.getView(position, pageView.getChildAt(0), pageView);
        }
    }

    /**
     * Zero-based, unlike getCurrentPage.
     */
    public int getSelection() {
        return currentPage;
    }

    /**
     * Clamps to the adapter's range, e.g. 9 with 5 pages becomes 4, then refreshState reads the
     * page count and rebinds the containers. windowIndex is left as it was for relayoutPages to
     * fix up.
     */
    public void setSelection(int selection) {
        if (selection <= 0) {
            currentPage = 0;
        } else if (selection >= getPageNUM()) {
            currentPage = getPageNUM() - 1;
        } else {
            currentPage = selection;
        }
        refreshState();
    }

    /**
     * Brings windowIndex in line with currentPage by moving one container from one end to the
     * other. With more than two pages, page 0 goes in container 0, the last page in container 2
     * and the others in container 1. It then binds the current page and its neighbours and empties
     * containers that fall past either end of the list.
     */
    private void relayoutPages() {
        if (pageWidth <= 0) {
            pageWidth = screenWidth;
        }
        if (pageCount > 2) {
            // A middle page left in the last container: move the first container to the end.
            if (windowIndex == 2 && currentPage < pageCount - 1 && currentPage > 0)
            // 变中间页-前，中间页-后不循环时用到
            {
                if (getChildCount() == 4) {
                    this.removeView(tipView);
                }
                RelativeLayout removed = (RelativeLayout) getChildAt(0);
                this.removeView(removed);
                this.addView(removed);
                windowIndex--;
                scroller.setFinalX(pageWidth);
            } else if (windowIndex == 0 && currentPage != 0 && currentPage < pageCount - 1)
            // 到处移动到中间时
            {
                if (getChildCount() == 4) {
                    this.removeView(tipView);
                }
                RelativeLayout removed = (RelativeLayout) getChildAt(2);
                this.removeView(removed);
                this.addView(removed, 0);
                windowIndex++;
                scroller.setFinalX(pageWidth);

            } else if (windowIndex != 0 && currentPage == 0)
            // 在最后一页向前翻，当前页是第一页时
            {
                // Page 0 outside container 0: the first container moves to the end and the current
                // page goes to container 0.
                if (getChildCount() == 4) {
                    this.removeView(tipView);
                }
                RelativeLayout removed = (RelativeLayout) getChildAt(0);
                this.removeView(removed);
                this.addView(removed);
                windowIndex = 0;
                scroller.setFinalX(0);
            } else if (windowIndex != 2 && currentPage == pageCount - 1)
            // 在第一页向后翻，当前页是最后一页时
            {
                // Last page outside container 2: the last container moves to the front, the page
                // goes to container 2 and the tip is appended after it.
                if (getChildCount() == 4) {
                    this.removeView(tipView);
                }
                RelativeLayout removed = (RelativeLayout) getChildAt(2);
                this.removeView(removed);
                this.addView(removed, 0);
                windowIndex = 2;
                scroller.setFinalX(pageWidth * 2);
                this.addView(tipView, tipParams);
            }
        } else {
            // With one or two pages the tip is appended again on every relayout, and the page sits
            // in container 2 when it is the last one, else in container 1; e.g. with two pages,
            // page 0 is in container 1 and page 1 in container 2.
            if (getChildCount() == 4) {
                this.removeView(tipView);
            }
            RelativeLayout removed = (RelativeLayout) getChildAt(2);
            this.removeView(removed);
            this.addView(removed, 0);
            if (currentPage == pageCount - 1) {
                windowIndex = 2;
                scroller.setFinalX(pageWidth * 2);
            } else {
                windowIndex = 1;
                scroller.setFinalX(pageWidth);
            }
            this.addView(tipView, tipParams);
        }
        if (windowIndex == 0)
        // 最后移动到最前面 或 中间
        {
            // Container 0 holds the current page and the other two the next two pages where they
            // exist; a container without a page in range is emptied into recycledViews.
            bindPage((RelativeLayout) getChildAt(0), currentPage);

            if (currentPage + 1 <= pageCount - 1)
                bindPage((RelativeLayout) getChildAt(1), currentPage + 1);
            else
                recyclePages((RelativeLayout) getChildAt(1));

            if (currentPage + 2 <= pageCount - 1)
                bindPage((RelativeLayout) getChildAt(2), currentPage + 2);
            else
                recyclePages((RelativeLayout) getChildAt(2));

        } else if (windowIndex == 2) {
            // Mirror case, e.g. page 4 of 5 in container 2 binds pages 3 and 2 into containers 1
            // and 0.
            bindPage((RelativeLayout) getChildAt(2), currentPage);

            if (currentPage - 1 >= 0)
                bindPage((RelativeLayout) getChildAt(1), currentPage - 1);
            else
                recyclePages((ViewGroup) getChildAt(1));

            if (currentPage - 2 >= 0)
                bindPage((RelativeLayout) getChildAt(0), currentPage - 2);
            else
                recyclePages((RelativeLayout) getChildAt(0));
        } else {
            if (currentPage + 1 <= pageCount - 1)
                bindPage((RelativeLayout) getChildAt(2), currentPage + 1);
            else
                recyclePages((ViewGroup) getChildAt(2));
            if (currentPage - 1 >= 0)
                bindPage((RelativeLayout) getChildAt(0), currentPage - 1);
            else
                recyclePages((ViewGroup) getChildAt(0));

            bindPage((RelativeLayout) getChildAt(1), currentPage);
        }

    }

    /**
     * The only place that reads the page count from the adapter. An empty adapter empties all
     * three containers and resets the indices. Otherwise currentPage is clamped to the new count,
     * e.g. 6 drops to 3 when the count falls to 4.
     */
    private void refreshState() {
        if (getPageNUM() > 0) {
            if (pageCount == getPageNUM()) {
                relayoutPages();
            } else {
                pageCount = getPageNUM();
                if (currentPage > pageCount - 1) {
                    currentPage = pageCount - 1;
                }
                relayoutPages();
            }
        } else {
            recyclePages(null);
            clearState();
        }
    }

    /**
     * setAdapter registers it on the adapter, and each data change reruns refreshState.
     */
    public class PageObserver extends DataSetObserver {

        /**
         * If the adapter data changes, current page spot should be refilled
         * with new data
         */
        @Override
        public void onChanged() {
            refreshState();
        }

        @Override
        public void onInvalidated() {

        }

        public void clearSavedState() {

        }
    }

    /**
     * The adapter must not be null, since the observer is registered on it directly. Only
     * registration happens here: pages appear after the adapter's first change notification or a
     * setSelection call. One observer instance is kept and moved between adapters.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        if (adapterObserver == null) {
            adapterObserver = new PageObserver();
        }
        this.adapter.registerDataSetObserver(adapterObserver);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Listener calls are skipped while no listener is set.
     */
    protected void dispatchFlingFinish(int from, int to, int total) {
        if (stateListener != null) {
            stateListener.OnFlingFinish(from, to, total);
        }
    }

    protected void dispatchFlingStart(int from, int to, int total) {
        if (stateListener != null) {
            stateListener.onFlingStart(from, to, total);
        }
    }

    /**
     * The direction argument is not passed on, and callers pass the current page and the page
     * count, so onScrollStart receives those as from and to.
     */
    protected void dispatchScrollStart(int from, int to, int direction) {
        if (stateListener != null) {
            stateListener.onScrollStart(from, to);
        }
    }

    /**
     * Same mapping as dispatchScrollStart: the listener gets the current page and the page count.
     */
    protected void dispatchScrollFinish(int from, int to, int direction) {
        if (stateListener != null) {
            stateListener.onScrollFinsh(from, to);
        }
    }

    public void setStateListener(StateListener2 listener) {
        stateListener = listener;
    }

    public static interface StateListener2 {
        public void OnFlingFinish(int from, int to, int total);

        public void onFlingStart(int from, int to, int total);

        public void onScrollStart(int from, int to);

        public void onScrollFinsh(int from, int to);
    }

    /**
     * All three containers report the current page as the position, whichever one was clicked; the
     * container's id goes out as the item id.
     */
    public void onClick(View v) {
        if (this.currentPage < adapter.getCount())
            this.performItemClick(v, currentPage, v.getId());
    }

    /**
     * Plays the click sound only when a listener is set; the listener gets a null parent and the
     * container's content view.
     */
    protected boolean performItemClick(View view, int position, long id) {
        boolean handled = false;

        if (onItemClickListener != null) {
            this.playSoundEffect(SoundEffectConstants.CLICK);

            onItemClickListener.onItemClick(null, ((ViewGroup) view).getChildAt(0), position, id);
            handled = true;
        }

        return handled;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Reads the adapter directly, so the adapter must be set before any call that uses it, such as
     * setDisplayPage or setSelection.
     */
    public int getPageNUM() {
        return adapter.getCount();
    }

    /**
     * Resets the indices and the scroller target and drops the tip, but leaves container content
     * alone; refreshState empties the containers first.
     */
    public void clearState() {
        pageCount = 0;
        currentPage = 0;
        scroller.setFinalX(0);
        windowIndex = 0;

        if (getChildCount() == 4)
            this.removeView(tipView);
    }

    /**
     * With a container, its content view goes to recycledViews and the container is emptied. With
     * null, all three containers are handled, and empty ones are skipped when collecting.
     */
    protected void recyclePages(ViewGroup container) {
        if (container != null) {
            recycledViews.add(container.getChildAt(0));
            container.removeAllViews();
        } else {
            if (((ViewGroup) getChildAt(0)).getChildAt(0) != null) {
                recycledViews.add(((ViewGroup) getChildAt(0)).getChildAt(0));

            }

            if (((ViewGroup) getChildAt(1)).getChildAt(0) != null) {
                recycledViews.add(((ViewGroup) getChildAt(1)).getChildAt(0));
            }

            if (((ViewGroup) getChildAt(2)).getChildAt(0) != null) {
                recycledViews.add(((ViewGroup) getChildAt(2)).getChildAt(0));
            }
            ((ViewGroup) getChildAt(0)).removeAllViews();
            ((ViewGroup) getChildAt(1)).removeAllViews();
            ((ViewGroup) getChildAt(2)).removeAllViews();
        }
    }

    /**
     * One-based page number for callers, e.g. 1 for the first page, or -1 while no pages are
     * known.
     */
    public int getCurrentPage() {
        return (pageCount > 0) ? currentPage + 1 : -1;
    }

    /**
     * Null or empty text hides the tip; a later non-empty text is set but leaves the visibility as
     * it was. A tip view that is not a TextView is left alone.
     */
    public void setDefaultTipText(String str) {
        if (tipView instanceof TextView) {
            if (str == null || str.length() == 0)
                tipView.setVisibility(View.GONE);
            else
                ((TextView) tipView).setText(str);
        }
    }
}
