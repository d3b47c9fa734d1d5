/*
 * Only flags the contact panel during an animation: its tag is "true" from start to end and
 * "false" afterwards. Unlike FlowAnimationListener, it does not change the panel's visibility, the
 * input or the mask.
 */
package unnamed;

import android.view.animation.Animation;

import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;

public class FlowAnimationTagListener implements Animation.AnimationListener {
	
	
	
	final ChongzhiFlowFragment chongzhiFlowFragment;

	public FlowAnimationTagListener(ChongzhiFlowFragment rechargeMobileFragment) {
		this.chongzhiFlowFragment = rechargeMobileFragment;
	}

	@Override
	public void onAnimationStart(Animation a) {
		ChongzhiFlowFragment.getContactPanel(chongzhiFlowFragment).setTag("true");
	}
	@Override
	public void onAnimationEnd(Animation a) {
		ChongzhiFlowFragment.getContactPanel(chongzhiFlowFragment).setTag("false");
	}
	@Override
	public void onAnimationRepeat(Animation a) {
	}

}
