/*
 * Callback for a click on a wheel item, given its index.
 */
package unnamed;

import com.taobao.apad.mytao.view.WheelView;

public abstract interface OnWheelClickedListener
{
    public abstract void onItemClicked(WheelView wheel, int itemIndex);
}
