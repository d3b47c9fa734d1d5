/*
 * Handles the keyboard's Done action on the flow number field, showing an input-error tip when the
 * fragment yields no formatted number.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;

public class FlowEditorActionListener implements TextView.OnEditorActionListener{

	final ChongzhiFlowFragment fragment;
	public FlowEditorActionListener(ChongzhiFlowFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public boolean onEditorAction(TextView tv, int actionId, KeyEvent evnet) {
		boolean isSure = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			String formattedNumber = ChongzhiFlowFragment.getFormattedNumber(fragment);
			if (formattedNumber == null) {
				ToastHelper.showTip(R.string.chongzhi_main_edittext_input_error);
			}
			// Done is reported as consumed even when the number is invalid; any other action
			// returns false, so default handling goes on.
			isSure = true;
		}
		return isSure;
	}

	
}
