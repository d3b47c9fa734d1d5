/*
 * Handles the confirm click on the mobile-recharge screen. It needs a mobile number and a checked
 * face for that number, then creates the order at once if a user id is known, or opens a login
 * dialog whose callback creates the order after login.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;
import com.taobao.apad.login.ui.LoginFragment;

public class MobileConfirmClickListener implements View.OnClickListener {

	final ChongzhiMobileFragment fragment;

	public MobileConfirmClickListener(ChongzhiMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String formattedNumber = ChongzhiMobileFragment.getMobileNumber(fragment);
		if (formattedNumber == null) {
			ToastHelper.showTip(R.string.chongzhi_mobile_error);
			return;
		}
		MobileFaceData faceData = ChongzhiMobileFragment.getFaceManager(fragment)
				.getCheckedFaceData(formattedNumber);
		if (faceData == null) {
			ToastHelper.showTip("请选择正确的面值");
			return;
		}
		String loggedUserId = AppUtil.getUserId();
		// A null or empty user id counts as not logged in.
		if (loggedUserId != null && loggedUserId.length() > 0) {
			ChongzhiMobileFragment.createOrder(fragment,faceData);
			return;
		}
		XRouter.forwardPage(new DialogRequest(LoginFragment.class, new MobileLoginCallback(this,faceData)));
	}
	
}
