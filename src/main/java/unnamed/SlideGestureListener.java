/*
 * Turns flings on the shop grid into header expand or collapse animations; each other gesture
 * callback does nothing and returns false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

class SlideGestureListener implements GestureDetector.OnGestureListener {

	final ShopDynamicDialogFragment fragment;

	SlideGestureListener(ShopDynamicDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Expands only when the fling moves down more than 200 pixels and its horizontal speed
		// exceeds 10. For example, y from 100 to 350 with velocityX −30 gives 250 and 30, so the
		// header expands. Any other fling, including every upward one, collapses.
		if ((e2.getY()-e1.getY())>200 && Math.abs(velocityX) > 10) {
			if (fragment.headerLayout.getVisibility() == View.GONE) {
				Animation animation = new ExpandHeaderAnimation(this);
				animation.setInterpolator(new DecelerateInterpolator());
				animation.setDuration(200);
				fragment.headerLayout.startAnimation(animation);
				// Set VISIBLE here because a finished collapse left the header GONE.
				fragment.headerLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (fragment.headerLayout.getVisibility() == View.VISIBLE) {
				Animation animation = new CollapseHeaderAnimation(this);
				animation.setInterpolator(new DecelerateInterpolator());
				animation.setDuration(200);
				// Only the animation is started; CollapseHeaderAnimation sets GONE itself once the
				// height reaches zero.
				fragment.headerLayout.startAnimation(animation);
			}
		}
		return false;
	}
}
