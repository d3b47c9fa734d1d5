/*
 * Records a rating bar's value in the score view's shared map under the bar's tag, then passes the
 * whole map to the view's listener if one is set.
 */
package unnamed;

import android.widget.RatingBar;

import com.taobao.apad.rate.view.RateScoreView;

public class RateScoreRatingListener implements
		RatingBar.OnRatingBarChangeListener {
	final RateScoreView scoreView;

	public RateScoreRatingListener(RateScoreView scoreView) {
		this.scoreView = scoreView;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// The cast truncates the float rating toward zero, so 3.5 is stored as "3".
		RateScoreView.getScoreMap(scoreView).put(ratingBar.getTag().toString(), "" + (int)rating);
		if (scoreView.changeListener != null)
			scoreView.changeListener.onChanged(RateScoreView.getScoreMap(scoreView));

	}

}
