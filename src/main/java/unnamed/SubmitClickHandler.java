/*
 * Validates the rating form on the submit click, then either submits for the window's order id or
 * shows a tip and scrolls the list to the first problem. The checks run in order: an unrated
 * sub-order, an unselected main-order tag, then low-rated sub-orders that lack feedback.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

import java.util.ArrayList;
import com.taobao.apad.rate.ui.OrderRateWindow;

public class SubmitClickHandler extends UtClickListener
{
	final OrderRateWindow rateWindow;

	public SubmitClickHandler(OrderRateWindow param)
	{
		super();

		rateWindow = param;
	}

	@UtClick(page = R.string.ut_rate, view = "Submit")
	public void onUTClick(View v)
	{
		if (rateWindow.adapter.getNoSelectedPositionOfSub() != null)
		{
			ToastHelper.showTip("商品未评分");
			rateWindow.rateListView.setSelection(rateWindow.adapter.getNoSelectedPositionOfSub());
		} else if (rateWindow.mainRateModel.getNoSelectedTag() != null)
		{
			String nextTag = RateModelBuilder.matchTextByMainOrderRateTag(rateWindow.mainRateModel.getNoSelectedTag());
			ToastHelper.showTip("请给" + nextTag + "评分");
			// Position getCount is one past the last sub-order row.
			rateWindow.rateListView.setSelection(rateWindow.adapter.getCount());
		} else
		{
			ArrayList<Integer> positions = rateWindow.adapter.getPositionOfNorOrBadRate();
			if (positions == null)
			{
				rateWindow.submitRate(OrderRateWindow.getOrderId(rateWindow));
			} else
			{
				Integer noRateReasonPosition = rateWindow.adapter.queryNoFeedBackPosition(positions);
				if (noRateReasonPosition == null)
				{
					rateWindow.submitRate(OrderRateWindow.getOrderId(rateWindow));
				} else
				{
					ToastHelper.showTip(MainActivity.getInstance().getString(R.string.rate_nororbadrate_warnmsg));
					rateWindow.rateListView.setSelection(noRateReasonPosition);
				}
				// The list is built afresh by each call, so clearing it here only frees its
				// contents.
				positions.clear();
			}
		}
	}
}
