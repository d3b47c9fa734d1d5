/*
 * On click, goes to a ConversationFragment page by passing a NavigationRequest to
 * XRouter.forwardPage.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;

public class MobileForwardClickListener implements View.OnClickListener {

	final ChongzhiMobileFragment fragment;

	public MobileForwardClickListener(ChongzhiMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		XRouter.forwardPage(new NavigationRequest(
				ConversationFragment.class));
	}
}
