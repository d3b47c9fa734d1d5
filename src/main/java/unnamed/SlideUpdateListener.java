/*
 * Per-frame update for SlideOutAnimator. It derives progress from the elapsed play time divided by
 * the configured duration and splits it at allocation into a slide-and-fade phase and a
 * height-collapse phase.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final int width;
    final ViewGroup.LayoutParams params;
    final int height;
    final SlideOutAnimator slider;

    SlideUpdateListener(SlideOutAnimator slider, int width, ViewGroup.LayoutParams params, int height) {
        this.slider = slider;
        this.width = width;
        this.params = params;
        this.height = height;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getCurrentPlayTime() * 1.0f / slider.duration;
        int direct = 1;
        // 1代表右侧而-1代表左侧
        if (slider.direction == SlideOutAnimator.Direction.left) {
            direct = -1;
        }
        // Example with allocation 0.5, width 400 and height 100: at 0.25 the view is 200 px to the
        // right at alpha 0.5; at 0.75 it is invisible and its height is 50.
        if (value <= slider.allocation) {
            slider.view.setTranslationX(width * value / slider.allocation * direct);
            float fade = 1 - value / slider.allocation;
            slider.view.setAlpha(fade);
        } else {
            slider.view.setAlpha(0f);
            slider.view.setTranslationX(0);
            // 第二阶段：逐渐收缩高度
            params.height = (int) (height * (1f - (value - slider.allocation) / (1f - slider
                    .allocation)));
            slider.view.setLayoutParams(params);
        }
    }
}
