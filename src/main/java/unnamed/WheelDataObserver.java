/*
 * Forwards adapter data notifications to a wheel: a change invalidates the wheel with false, and
 * an invalidation with true.
 */
package unnamed;

import android.database.DataSetObserver;

import com.taobao.apad.mytao.view.WheelView;

public class WheelDataObserver extends DataSetObserver
{
  final WheelView wheelView;

  public WheelDataObserver(WheelView wheel)
  {
    this.wheelView = wheel;
  }

  public void onChanged()
  {
    this.wheelView.invalidateWheel(false);
  }

  public void onInvalidated()
  {
    this.wheelView.invalidateWheel(true);
  }
}
