/*
 * On every change to the mobile number field, runs the fragment's contact search with the whole
 * current text; the before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;

public class MobileInputWatcher implements TextWatcher {
	final ChongzhiMobileFragment fragment;

	public MobileInputWatcher(ChongzhiMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
		ChongzhiMobileFragment.searchContacts(fragment,sequence.toString());
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

}
