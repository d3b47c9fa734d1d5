/*
 * Handles the confirm click on the flow-recharge screen. It checks the formatted number and the
 * checked flow face, then creates the order at once when a user id is present, or opens a login
 * dialog whose callback creates it after login.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;
import com.taobao.apad.login.ui.LoginFragment;

public class FlowConfirmClickListener implements View.OnClickListener{
	
	final ChongzhiFlowFragment fragment;
	public FlowConfirmClickListener(ChongzhiFlowFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		String formattedNumber = ChongzhiFlowFragment.getFormattedNumber(fragment);
		if (formattedNumber == null) {
			ToastHelper.showTip(R.string.chongzhi_mobile_error);
			return;
		}
		FlowFaceData flowFaceData = ChongzhiFlowFragment.getFlowFaceManager(fragment).getCheckedFlowFaceData(formattedNumber, ChongzhiFlowFragment.isLocalArea(fragment));
		if (flowFaceData == null) {
			ToastHelper.showTip("请选择正确的流量");
			return;
		}
		// The mobile number is stored on the face data before any order is made, so both the
		// direct order and the login callback carry it.
		flowFaceData.setMobile(formattedNumber);
		String itemId = flowFaceData.getItemId();
		if (itemId == null || itemId.length() <= 0) {
			ToastHelper.showTip("请选择正确的流量");
			return;
		}
		String loggedUserId = AppUtil.getUserId();
		// A null or empty user id counts as not logged in.
		if (loggedUserId != null && loggedUserId.length() > 0) {
			ChongzhiFlowFragment.createOrder(fragment, flowFaceData);
			return;
		}
		XRouter.forwardPage(new DialogRequest(LoginFragment.class, new FlowLoginCallback(this,flowFaceData)));
	}

	
}
