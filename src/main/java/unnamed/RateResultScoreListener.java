/*
 * Forwards a score change to the result view's listener. It takes from the map the entry keyed by
 * the view's rateInfo tag; a missing entry sends null as the value.
 */
package unnamed;

import com.taobao.apad.rate.view.RateResultView;
import com.taobao.apad.rate.view.RateScoreView;

import java.util.Map;

public class RateResultScoreListener implements RateScoreView.ScoreChangeListener {
	final RateResultView resultView;

	public RateResultScoreListener(RateResultView resultView) {
		this.resultView = resultView;
	}

	@Override
	public void onChanged(Map<String,String> map) {
		if (resultView.changeListener != null) {
			resultView.changeListener.onChanged(resultView.rateInfo.getTag(),
                          map.get(resultView.rateInfo.getTag()),
                        "");
		}
	}

}
