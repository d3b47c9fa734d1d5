/*
 * A click on the flow panel dismisses transient UI: it hides the keyboard, then hides the contact
 * panel if it is visible and dismisses the popup if one exists and is showing.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;

public class FlowPanelClickListener implements View.OnClickListener{

	final ChongzhiFlowFragment fragment;
	public FlowPanelClickListener(ChongzhiFlowFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		ChongzhiFlowFragment.hideKeyboardAndBlur(fragment);
		if (ChongzhiFlowFragment.getContactPanel(fragment).getVisibility() == View.VISIBLE) {
			ChongzhiFlowFragment.hideContactPanel(fragment);
		}
		if (ChongzhiFlowFragment.getPopup(fragment) != null && ChongzhiFlowFragment.getPopup(fragment).isShowing()) {
			ChongzhiFlowFragment.dismissPopup(fragment);
		}
	}
	
}
