/*
 * Drives the contact panel's slide-out. The tag is "true" while the animation runs, and the
 * keyboard is hidden when it starts. When it ends, the panel is tagged "false", set to GONE, and
 * the face list is refreshed and shown.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;

public class MobileSlideOutListener implements Animation.AnimationListener{
	final ChongzhiMobileFragment fragment;
	public MobileSlideOutListener(ChongzhiMobileFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		ChongzhiMobileFragment.getContactPanel(fragment).setTag("true");
		ChongzhiMobileFragment.hideKeyboardAndBlur(fragment);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ChongzhiMobileFragment.getContactPanel(fragment).setTag("false");
		ChongzhiMobileFragment.getContactPanel(fragment).setVisibility(View.GONE);
		ChongzhiMobileFragment.refreshFaceList(fragment);
		ChongzhiMobileFragment.showFaceList(fragment);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
