/*
 * Moves a floating window along a quadratic path. On each animation frame it writes new x and y
 * values into the view's window layout params and pushes them to the window manager.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.WindowManager;

import com.taobao.apad.settings.helper.FloatView;

public class FloatViewAnimator implements ValueAnimator.AnimatorUpdateListener {

    final FloatView view;
    final int startX,xScale,xAccel,startY,yScale,yAccel;

    public FloatViewAnimator(final FloatView v, int startX, int xScale,
            int xAccel, int startY, int yScale, int yAccel) {
        super();
        this.view = v;
        this.startX = startX;
        this.xScale = xScale;
        this.xAccel = xAccel;
        this.startY = startY;
        this.yScale = yScale;
        this.yAccel = yAccel;

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Example: xScale 2, xAccel 100, startX 10 and an animated value of 0.5 give x = 10 +
        // 2*100*0.25 = 60, so the offset grows with the square of the value.
        float val = (Float) animation.getAnimatedValue();

        // 应用位置变换
        FloatView.getWindowParams(view).x = startX + (int) (xScale
                * xAccel * val * val);
        WindowManager.LayoutParams params = FloatView.getWindowParams(view);
        params.y = startY + (int) (yScale*yAccel
                * val * val);
        FloatView.getWindowManager(view)
                .updateViewLayout(view, FloatView.getWindowParams(view));
    }

}
