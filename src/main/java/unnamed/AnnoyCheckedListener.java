package unnamed;

import android.widget.CompoundButton;

/**
 * Stores the anonymous switch as "1" or "0". submitRate passes it into the sub-order JSON.
 */
class AnnoyCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final OrderRateWindow rateWindow;

	AnnoyCheckedListener(OrderRateWindow param)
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
