/*
 * On click, goes to a SearchFragment page by passing a NavigationRequest to XRouter.forwardPage.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;

public class MobileOpenRecordsClickListener implements View.OnClickListener {

	final ChongzhiMobileFragment fragment;

	public MobileOpenRecordsClickListener(ChongzhiMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		XRouter.forwardPage(new NavigationRequest(
				SearchFragment.class));
	}
}
