/*
 * Passes each text change in the flow number field to the fragment's contact search, using the
 * whole current text rather than the changed span; the before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;

public class FlowInputWatcher implements TextWatcher{
	final ChongzhiFlowFragment fragment;
	public FlowInputWatcher(ChongzhiFlowFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		ChongzhiFlowFragment.searchContacts(fragment,s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
