/*
 * Callbacks that mark the start and end of a wheel's scrolling.
 */
package unnamed;

import com.taobao.apad.mytao.view.WheelView;

public abstract interface OnWheelScrollListener
{
    public abstract void onScrollingStarted(WheelView wheel);

    public abstract void onScrollingFinished(WheelView wheel);
}
