/*
 * Dialog whose dismiss is ignored if a popup closed under 100 ms earlier; for example, popup
 * closed at 1000 and dismiss at 1050 gives 50, so nothing happens.
 */
package unnamed;

import android.content.Context;
import com.taobao.apad.rate.ui.OrderRateWindow;

public class RateWindowDialog extends PositionedDialog
{
	final OrderRateWindow rateWindow;

	public RateWindowDialog(OrderRateWindow param, Context context, int themeId)
	{
		super(context, themeId);

		rateWindow = param;
	}

	@Override
	public void dismiss()
	{

		long threshold = System.currentTimeMillis() - rateWindow.lastPopupDismissTime;

		if (threshold >= 100)
		{
			if (rateWindow.popupSelector != null)
			{
				rateWindow.popupSelector = null;
			}
			super.dismiss();
		}
	}
}
