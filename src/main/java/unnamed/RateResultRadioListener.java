/*
 * Turns a choice in a RadioGroup into a change event on the owning RateResultView. For each of the
 * three known button ids, it passes the view's rateInfo tag as the key and the chosen option
 * view's tag as the value, with an empty option type. Any other id does nothing, and so does any
 * change while the view has no listener.
 */
package unnamed;

import com.taobao.apad.R;
import android.widget.RadioGroup;

import com.taobao.apad.rate.view.RateResultView;

public class RateResultRadioListener implements RadioGroup.OnCheckedChangeListener {
	final RateResultView resultView;

	public RateResultRadioListener(RateResultView resultView) {
		this.resultView = resultView;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (resultView.changeListener != null) {
			switch (checkedId)
			{
			case R.id.rate_option_one:
				resultView.changeListener.onChanged(resultView.rateInfo.getTag(),
                        resultView.optionOne.getTag().toString(),
                         "");
				break;
			case R.id.rate_option_two:
				resultView.changeListener.onChanged(resultView.rateInfo.getTag(),
                        resultView.optionTwo.getTag().toString(),
                        "");
				break;
			case R.id.rate_option_three:
				resultView.changeListener.onChanged(resultView.rateInfo.getTag(),
                        resultView.optionThree.getTag().toString(),
                           "");
			     break;
			default:
				break;
			}
		}

	}

}
