/*
 * Handles the animation that hides the fragment's contact panel. The panel's tag reads "true"
 * while the animation runs and the keyboard is dismissed at its start. When it ends, the tag goes
 * back to "false", the panel is set to GONE, the card input is cleared and the mask is hidden.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;

public class FlowAnimationListener implements Animation.AnimationListener {
	
	
	final ChongzhiFlowFragment chongzhiFlowFragment;

	public FlowAnimationListener(ChongzhiFlowFragment rechargeMobileFragment) {
		this.chongzhiFlowFragment = rechargeMobileFragment;
	}

	@Override
	public void onAnimationStart(Animation a) {
		ChongzhiFlowFragment.getContactPanel(chongzhiFlowFragment).setTag("true");
		ChongzhiFlowFragment.hideKeyboardAndBlur(chongzhiFlowFragment);
	}
	@Override
	public void onAnimationEnd(Animation a) {
		ChongzhiFlowFragment.getContactPanel(chongzhiFlowFragment).setTag("false");
		ChongzhiFlowFragment.getContactPanel(chongzhiFlowFragment).setVisibility(View.GONE);
		ChongzhiFlowFragment.clearCardInput(chongzhiFlowFragment);
		ChongzhiFlowFragment.hideMask(chongzhiFlowFragment);
	}
	@Override
	public void onAnimationRepeat(Animation a) {
	}

}
