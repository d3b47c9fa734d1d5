/*
 * Forwards each score map emitted by a RateScoreView into the rate window's main rate model,
 * passing it to setMaininfo on every change.
 */
package unnamed;

import com.taobao.apad.rate.view.RateScoreView;

import java.util.Map;
import com.taobao.apad.rate.ui.OrderRateWindow;

public class ScoreChangedListener implements RateScoreView.ScoreChangeListener
{
	final OrderRateWindow rateWindow;

	public ScoreChangedListener(OrderRateWindow param)
	{
		super();

		rateWindow = param;
	}

	public void onChanged(Map<String, String> nextScoreViewResult)
	{
		rateWindow.mainRateModel.setMaininfo(nextScoreViewResult);
	}
}
