/*
 * Steps a scroller's animation one message at a time, reporting movement to the listener until the
 * animation finishes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler
{
final WheelScroller scroller;

ScrollHandler(WheelScroller wheelScroller)
{
    super();
    this.scroller = wheelScroller;
}

public void handleMessage(Message msg)
{
    this.scroller.flinger.computeScrollOffset();
    int currY = this.scroller.flinger.getCurrY();
    // This is the movement since the previous step: lastY 0 and currY -30 report 30.
    int itemHeight = this.scroller.lastY - currY;
    this.scroller.lastY = currY;
    if(itemHeight != 0)
    {
        this.scroller.listener.onScroll(itemHeight);
    }
    // Once within a pixel of the target, the animation is forced to finish so it stops re-posting.
    if(Math.abs(currY - this.scroller.flinger.getFinalY()) < 1)
    {
        this.scroller.flinger.getFinalY();
        this.scroller.flinger.forceFinished(true);
    }
    if(!this.scroller.flinger.isFinished())
    {
        // Re-sending the same what value keeps the choice between the scroll-finish callback (0)
        // and the fling-finish callback fixed for the whole animation.
        this.scroller.handler.sendEmptyMessage(msg.what);
    }
    else if(msg.what == 0)
    {
        this.scroller.onScrollFinished();
    }
    else
    {
        this.scroller.onFlingFinished();
    }
}
}
