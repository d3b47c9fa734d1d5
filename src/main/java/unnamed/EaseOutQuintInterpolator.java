package unnamed;

import android.view.animation.Interpolator;

/**
 * Quintic interpolation starting fast and slowing down.
 */
public final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        // Shifts t from [0,1] to [-1,0]: t=0 gives 0, t=0.5 gives 0.96875, t=1 gives 1.
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }

}
