/*
 * Relays a result change from a RateResultView to the SubRateItemView's listener, adding the item
 * view's own key in front. The optionType argument is dropped.
 */
package unnamed;

import com.taobao.apad.rate.view.RateResultView;
import com.taobao.apad.rate.view.SubRateItemView;

public class SubRateResultListener implements RateResultView.RateChangeListener {
	final SubRateItemView itemView;

	public SubRateResultListener(SubRateItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onChanged(String key,	String value,  String optionType) {
		if(SubRateItemView.getChangeListener(itemView)!=null){
			SubRateItemView.getChangeListener(itemView).onRateResultChanaged(SubRateItemView.getKey(itemView), key, value);
		}

	}

}
