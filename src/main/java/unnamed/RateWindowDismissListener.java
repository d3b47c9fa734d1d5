/*
 * When the rate window's dialog is dismissed, logs leaving the window's page through UtLogger,
 * then tears the window down with destory.
 */
package unnamed;

import android.content.DialogInterface;
import com.taobao.apad.rate.ui.OrderRateWindow;

public class RateWindowDismissListener implements DialogInterface.OnDismissListener
{
	final OrderRateWindow rateWindow;

	public RateWindowDismissListener(OrderRateWindow param)
	{
		super();

		rateWindow = param;
	}

	public void onDismiss(DialogInterface dialog)
	{
		UtLogger.leavePage(rateWindow.getClass());

		rateWindow.destory();
	}
}
