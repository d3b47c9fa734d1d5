/*
 * After each edit of a sub-rating's text, reports the item view's key and the text to its listener
 * if set, then updates the remaining-character counter.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.apad.rate.view.SubRateItemView;

public class SubRateTextWatcher implements TextWatcher {
	final SubRateItemView itemView;

	public SubRateTextWatcher(SubRateItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable text) {
		if(SubRateItemView.getChangeListener(itemView)!=null){
			SubRateItemView.getChangeListener(itemView).onTextChanged(SubRateItemView.getKey(itemView), text);
		}
		if(itemView.feedbackCountView!=null){
			// Remaining count is 500 minus the text length; for example, 120 characters gives 380.
			// Null text counts as empty, giving 500.
			int length = text != null ? (500 - text.length()) : 500;
			itemView.feedbackCountView
					.setText(SubRateItemView.lastCountTextOf(itemView, length));
		}
	}

}
