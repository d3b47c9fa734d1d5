/*
 * Tags the contact panel "true" when its slide-in animation starts and "false" when it ends, so
 * the tag tells whether that animation is running.
 */
package unnamed;

import android.view.animation.Animation;

import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;

public class MobileSlideInListener implements Animation.AnimationListener{
	final ChongzhiMobileFragment fragment;
	
	public MobileSlideInListener(ChongzhiMobileFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		ChongzhiMobileFragment.getContactPanel(fragment).setTag("true");
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ChongzhiMobileFragment.getContactPanel(fragment).setTag("false");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
