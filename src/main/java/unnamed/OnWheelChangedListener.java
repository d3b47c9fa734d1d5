package unnamed;

import com.taobao.apad.mytao.view.WheelView;

public abstract interface OnWheelChangedListener
{
    /**
     * Called when the wheel's value changes, with its old and new current item.
     */
    public abstract void onChanged(WheelView wheel, int oldValue, int newValue);
}
