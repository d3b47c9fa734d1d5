/*
 * Forwards each completed edit of an AppendRateEditText to that box's textChangeListener, together
 * with its tradeId. Both fields are read at call time, so a box rebound to another trade reports
 * the new id.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.apad.appendrate.view.AppendRateEditText;

public class AppendRateTextWatcher implements TextWatcher{

	final AppendRateEditText editText;
	
	public AppendRateTextWatcher(AppendRateEditText editText){
		this.editText = editText;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// When no listener is set, the change is simply not reported.
		if(editText.textChangeListener != null){
			editText.textChangeListener.onTextChanged(editText.tradeId,s.toString());
		}
	}

}
