/*
 * Mirrors a compound button's checked state into the rate window's main rate model, calling
 * setIsAnnoy with "1" when checked and "0" when unchecked.
 */
package unnamed;

import android.widget.CompoundButton;
import com.taobao.apad.rate.ui.OrderRateWindow;

public class AnnoyCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final OrderRateWindow rateWindow;

	public AnnoyCheckedListener(OrderRateWindow param)
	{
		super();

		rateWindow = param;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			rateWindow.mainRateModel.setIsAnnoy("1");
		} else
		{
			rateWindow.mainRateModel.setIsAnnoy("0");
		}
	}
}
