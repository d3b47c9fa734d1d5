/*
 * Resumes a flow order that was waiting on login: on success it creates the order for the kept
 * face data and closes the window, and cancel does nothing.
 */
package unnamed;

import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;

class FlowLoginCallback implements LoginCallback2 {
	final FlowConfirmClickListener outer;
	final FlowFaceData flowFaceData;

	FlowLoginCallback(FlowConfirmClickListener outer, FlowFaceData flowFaceData) {
		this.outer = outer;
		this.flowFaceData = flowFaceData;
	}

	@Override
	public void onLoginSuccess() {
		ChongzhiFlowFragment.createOrder(this.outer.fragment, this.flowFaceData);
		XRouter.cancleWindow();
	}

	@Override
	public void onLoginCancel() {

	}
}
