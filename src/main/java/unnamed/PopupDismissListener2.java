package unnamed;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener
{
	final OrderRateWindow rateWindow;

	PopupDismissListener2(OrderRateWindow param)
	{
		super();

		rateWindow = param;
	}

	/**
	 * Read by RateWindowDialog for its 100 ms dismissal guard.
	 */
	public void onDismiss()
	{
		rateWindow.lastPopupDismissTime = System.currentTimeMillis();
	}
}
