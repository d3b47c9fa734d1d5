/*
 * Flips a view about its vertical axis in two 200 ms halves. It turns the view edge-on and runs
 * the callback there, so new content can be swapped in while nothing is visible. It then continues
 * the turn back to face-on. rotate and rotateBack differ only in direction.
 */
package unnamed;

import android.view.View;

/**
 * 子窗体的翻转动画：先转到侧面，回调中换上新内容，再从另一侧转回正面
 */
public class AnimationUtils2 {
    private static final long HALF_DURATION = 200;

    public interface AnimationCallback {
        void onCompleted();
    }

    public static void rotate(View view, AnimationCallback callback) {
        flip(view, 90, callback);
    }

    public static void rotateBack(View view, AnimationCallback callback) {
        flip(view, -90, callback);
    }

    private static void flip(final View view, final float degrees, final AnimationCallback callback) {
        view.animate().rotationY(degrees).setDuration(HALF_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted();
                }
                // Jumping to the opposite angle, for example -90 after turning to 90, makes the
                // second half keep turning the same way instead of reversing.
                view.setRotationY(-degrees);
                view.animate().rotationY(0).setDuration(HALF_DURATION);
            }
        });
    }
}
