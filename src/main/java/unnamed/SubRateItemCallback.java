/*
 * Row callback for SubOrderRateAdapter that writes feedback text and rate results into the
 * adapter's model by sub-order key, and keeps the adapter's feedbackKeys and rateScores in step
 * with them.
 */
package unnamed;

import android.text.Editable;

import com.taobao.apad.rate.view.SubRateItemView;

class SubRateItemCallback implements SubRateItemView.SubRateItemListener
{
	final SubOrderRateAdapter adapter;

	SubRateItemCallback(SubOrderRateAdapter param)
	{
		super();

		adapter = param;
	}

	public void onTextChanged(String subKey, Editable content)
	{
		adapter.rateResultModel.getMtopOrderDoRateSubInfo(subKey).setFeedback(content.toString());

		if ((content == null) || (content.length() <= 0))
		{
			adapter.feedbackKeys.remove(subKey);
		} else
		{
			// The contains check keeps each key in the list at most once.
			if (!adapter.feedbackKeys.contains(subKey))
				adapter.feedbackKeys.add(subKey);
		}
	}

	public void onRateResultChanaged(String subKey, String memberOrAnyMouse, String nextRateResult)
	{
		adapter.rateResultModel.getMtopOrderDoRateSubInfo(subKey).setRateResult(nextRateResult);

		adapter.rateScores.put(subKey, nextRateResult);
	}
}
