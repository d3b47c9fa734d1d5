/*
 * Hides the share layout when its hide animation starts.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.taobao.apad.goods.container.ShareViewLayout;

public class ShareLayoutHideListener implements Animation.AnimationListener {

	final ShareViewLayout layout;

	public ShareLayoutHideListener(ShareViewLayout shareViewLayout) {
		this.layout = shareViewLayout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Set to GONE at the start rather than the end, so the layout disappears as soon as the
		// animation begins; the end and repeat callbacks do nothing.
		layout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
