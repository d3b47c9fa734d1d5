/*
 * Stamps the rate window with the current time whenever a popup closes, which RateWindowDialog
 * reads to ignore a closely following dismiss.
 */
package unnamed;

import android.widget.PopupWindow;
import com.taobao.apad.rate.ui.OrderRateWindow;

public class PopupDismissListener2 implements PopupWindow.OnDismissListener
{
	final OrderRateWindow rateWindow;

	public PopupDismissListener2(OrderRateWindow param)
	{
		super();

		rateWindow = param;
	}

	public void onDismiss()
	{
		rateWindow.lastPopupDismissTime = System.currentTimeMillis();
	}
}
