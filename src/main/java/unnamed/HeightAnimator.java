/*
 * Collapses a view from its measured height to zero over a set duration, using a 0-to-1
 * ValueAnimator. An update listener shrinks the height each frame, and an end listener notifies
 * the caller and then restores the height.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class HeightAnimator {
    View view;
    long duration = 1000L;

    AnimationListener listener;

    public HeightAnimator(View view) {
        this.view = view;
    }

    public void setListener(AnimationListener l) {
        this.listener = l;
    }

    public void setDuration(long duration) {
        // Zero and negative values are rejected because the update listener divides the play time
        // by this duration.
        if (duration <= 0) {
            throw new IllegalArgumentException("duration must >0");
        }
        this.duration = duration;
    }

    public void startAnimation() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        final int originalHeight = params.height;
        final int h = view.getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addListener(new HeightAnimatorEndListener(this,originalHeight,params,h));
        animator.addUpdateListener(new HeightUpdateListener(this,params,h));
        animator.start();
    }
    public static interface AnimationListener{
        public void onAnimationFinished(View view);
    }

}
