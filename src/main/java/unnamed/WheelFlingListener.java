/*
 * Gesture listener that turns a fling into a vertical scroller fling and starts the scroller's
 * fling stepping; scroll gestures are consumed without action.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelFlingListener extends GestureDetector.SimpleOnGestureListener
{
final WheelScroller scroller;

WheelFlingListener(WheelScroller wheelScroller)
{
    super();
    this.scroller = wheelScroller;
}

public boolean onScroll(MotionEvent e1, MotionEvent e2, float scrollValueX, float scrollValueY)
{
    return true;
}

public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
{
    scroller.lastY = 0;
    // The fling starts from y 0 with lastY reset, so the first step's movement is measured from
    // zero; the velocity is negated and the y bounds are effectively unlimited.
    scroller.flinger.fling(0, scroller.lastY, 0, (int)(-velocityY), 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
    scroller.startFling(0);
    return true;
}
}
