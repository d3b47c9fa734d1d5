/*
 * Drives a two-phase slide-out of one view with a single animator. SlideUpdateListener first
 * slides and fades the view, then shrinks its layout height. CollapseEndListener restores alpha
 * and offset and, unless the finish listener returns true, the original height. The sizes used are
 * captured when startAnimation is called.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Aim：使用属性动画设置view的滑出动画
 */
public class SlideOutAnimator {

    /**
     * 执行动画的view
     */
    View view;

    /**
     * 动画时长
     */
    long duration;
    /**
     * 滑出的范围，可选左侧或者右侧
     */
    Direction direction;

    /**
     * 滑出分配比例 0<allocation<1
     */
    float allocation;

    /**
     * 动画结束时的回调
     */
    AnimationFinishListener listener;


    public SlideOutAnimator(View v) {
        // Defaults: one second in total, the first half for sliding, and moving to the right.
        this.duration = 1000;
        this.allocation = 0.5f;
        this.direction = Direction.right;
        view = v;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setDuration(long duration) {
        if (duration <= 0) {
            throw new IllegalArgumentException("duration must >0");
        }
        this.duration = duration;
    }

    public void setAllocation(float allocation) {
        // 0<allocaiton<1
        if (allocation <= 0f || allocation >= 1f) {
            throw new IllegalArgumentException("param should in (0,1)");
        }
        this.allocation = allocation;
    }

    public void setOnAnimaorListener(AnimationFinishListener listener) {
        this.listener = listener;
    }

    /**
     * A view not yet laid out reports width and height 0, so it would neither slide nor collapse.
     * Both listeners share one params object and mutate it in place.
     */
    public void startAnimation() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        final int lh = params.height;
        final int height = view.getHeight();
        final int width = view.getWidth();

        ValueAnimator valueanimator = ValueAnimator.ofFloat(0f, 1f).setDuration
                (duration);


        valueanimator.addListener(new CollapseEndListener(this, lh, params, height));
        valueanimator.addUpdateListener(new SlideUpdateListener(this, width, params, height));


        valueanimator.start();
    }

    public interface AnimationFinishListener {
        /**
         * Return true to keep the collapsed layout; false lets CollapseEndListener restore the
         * height.
         */
        boolean onAnimationFinished(View v);
    }

    public enum Direction {
        left, right
    }
}
