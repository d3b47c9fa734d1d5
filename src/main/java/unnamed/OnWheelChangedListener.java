package unnamed;

import com.taobao.apad.mytao.view.WheelView;

public abstract interface OnWheelChangedListener
{
    /**
     * Called when the wheel's value changes, with the two ints the wheel supplies.
     */
    public abstract void onChanged(WheelView wheelview, int i, int j);
}
