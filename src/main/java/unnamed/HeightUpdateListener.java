package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * On each frame, sets the view's height to its starting height scaled down by elapsed play time
 * over the owner's duration.
 */
class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HeightAnimator owner;
    final ViewGroup.LayoutParams params;
    final int h;

    HeightUpdateListener(HeightAnimator owner, ViewGroup.LayoutParams params, int h) {
        this.owner = owner;
        this.params = params;
        this.h = h;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float ratio = animation.getCurrentPlayTime() * 1f / owner.duration;
        // E.g. with h = 200 and a duration of 1000 ms, the height at 250 ms is 150.
        params.height = (int) ((1.0f - ratio) * h);
        owner.view.setLayoutParams(params);
    }
}
