/*
 * Forwards each click to the fragment's showPopup and passes the clicked view along with the
 * fragment.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;

public class FlowClickListener implements View.OnClickListener {
	
	
	final ChongzhiFlowFragment chongzhiFlowFragment;

	public FlowClickListener(ChongzhiFlowFragment rechargeMobileFragment) {
		this.chongzhiFlowFragment = rechargeMobileFragment;
	}

	@Override
	public void onClick(View v) {
		ChongzhiFlowFragment.showPopup(chongzhiFlowFragment,v);
	}

}
