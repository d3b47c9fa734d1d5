package unnamed;

import android.content.DialogInterface;

class RateWindowDismissListener implements DialogInterface.OnDismissListener
{
	final OrderRateWindow rateWindow;

	RateWindowDismissListener(OrderRateWindow param)
	{
		super();

		rateWindow = param;
	}

	/**
	 * Every dismissal of the two-argument dialog ends the page and tears the window down.
	 */
	public void onDismiss(DialogInterface dialog)
	{
		UtTracker.leavePage(rateWindow.getClass());

		rateWindow.destory();
	}
}
