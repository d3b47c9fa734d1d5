/*
 * On click, asks XRouter to forward to a new SearchFragment page, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;

public class OpenCardPageClickListener implements View.OnClickListener {
	
	
	final ChongzhiFlowFragment chongzhiFlowFragment;

	public OpenCardPageClickListener(ChongzhiFlowFragment rechargeMobileFragment) {
		this.chongzhiFlowFragment = rechargeMobileFragment;
	}

	@Override
	public void onClick(View v) {
		XRouter.forwardPage(new NavigationRequest(SearchFragment.class));
	}

}
