/*
 * Grows the fragment's header from zero to its recorded full height. Each frame sets a resource
 * width and a height of interpolatedTime × headerHeight. SlideGestureListener runs it on a
 * downward fling.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

class ExpandHeaderAnimation extends Animation {
	final SlideGestureListener gestureListener;

	ExpandHeaderAnimation(SlideGestureListener gestureListener) {
		this.gestureListener = gestureListener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		
		// The last frame uses headerHeight exactly, because the int cast truncates and a float
		// product can fall just short of it. Midway, headerHeight 120 at time 0.5 gives 60.
		int height=(int) (interpolatedTime == (float)1 ? gestureListener.fragment.headerHeight
				: interpolatedTime * gestureListener.fragment.headerHeight);
		int width=(int) MainActivity.getInstance().getResources().getDimension(R.dimen.wangxin_header_width);
		LinearLayout.LayoutParams parmas=new LinearLayout.LayoutParams(width, height);
		gestureListener.fragment.headerLayout.setLayoutParams(parmas);

	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

}
