/*
 * Hides the soft keyboard for the rate window's dialog on every touch, but only while that dialog
 * exists.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import com.taobao.apad.rate.ui.OrderRateWindow;

public class HideKeyboardTouchListener implements View.OnTouchListener
{
	final OrderRateWindow rateWindow;

	public HideKeyboardTouchListener(OrderRateWindow rateWindow)
	{
		super();

		this.rateWindow = rateWindow;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		if (rateWindow.dialog != null)
		{
			OrderRateWindow.hideSoftInput(rateWindow, rateWindow.dialog);
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
