/*
 * Makes the share layout visible when its animation starts, so the show animation can be seen from
 * the first frame.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.taobao.apad.goods.container.ShareViewLayout;

public class ShareLayoutShowListener implements Animation.AnimationListener {

	final ShareViewLayout layout;

	public ShareLayoutShowListener(ShareViewLayout shareViewLayout) {
		this.layout = shareViewLayout;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The check skips a redundant change when the layout is already VISIBLE; the end and
		// repeat callbacks do nothing.
		if (layout.getVisibility() != View.VISIBLE) {
			layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
