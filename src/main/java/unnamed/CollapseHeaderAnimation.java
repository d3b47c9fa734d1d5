/*
 * Shrinks the fragment's header from its recorded full height to zero, then hides it.
 * SlideGestureListener starts it on a collapsing fling.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

class CollapseHeaderAnimation extends Animation {

	final SlideGestureListener gestureListener;

	CollapseHeaderAnimation(SlideGestureListener gestureListener) {
		this.gestureListener = gestureListener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		// Checked before the new height is set, so the header becomes GONE on a frame after one
		// that left its height at 0.
		if (gestureListener.fragment.headerLayout.getLayoutParams().height == 0) {
			gestureListener.fragment.headerLayout.setVisibility(View.GONE);
		}

		// With headerHeight 120 and interpolatedTime 0.25 this gives 120 − 30 = 90; at time 1 it
		// gives 0.
		int height=(int) (gestureListener.fragment.headerHeight - (interpolatedTime * gestureListener.fragment.headerHeight));
		int width=(int) MainActivity.getInstance().getResources().getDimension(R.dimen.wangxin_header_width);
		LinearLayout.LayoutParams parmas=new LinearLayout.LayoutParams(width, height);
		gestureListener.fragment.headerLayout.setLayoutParams(parmas);

	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

}
