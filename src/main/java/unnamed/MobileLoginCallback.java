/*
 * Finishes a mobile order that was waiting on login: on success it creates the order for the kept
 * face data and closes the window, and cancel changes nothing.
 */
package unnamed;

import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;

class MobileLoginCallback implements LoginCallback2 {
	final MobileConfirmClickListener outer;
	final MobileFaceData faceData;

	MobileLoginCallback(MobileConfirmClickListener outer, MobileFaceData faceData) {
		this.outer = outer;
		this.faceData = faceData;
	}

	@Override
	public void onLoginSuccess() {
		ChongzhiMobileFragment.createOrder(this.outer.fragment, this.faceData);
		XRouter.cancleWindow();
	}

	@Override
	public void onLoginCancel() {

	}
}
