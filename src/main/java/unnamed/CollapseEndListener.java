/*
 * Runs when a SlideOutAnimator's animator ends. It restores the view's alpha and horizontal
 * offset, asks the finish listener whether it handled the view, and otherwise restores the layout
 * height captured before the animation started.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class CollapseEndListener extends AnimatorListenerAdapter {
    final int layoutHeight;
    final ViewGroup.LayoutParams params;
    final int viewHeight;
    final SlideOutAnimator slider;

    CollapseEndListener(SlideOutAnimator slider, int layoutHeight, ViewGroup.LayoutParams params, int viewHeight) {
        this.slider = slider;
        this.layoutHeight = layoutHeight;
        this.params = params;
        this.viewHeight = viewHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        slider.view.setAlpha(1f);
        slider.view.setTranslationX(0);
        boolean result = false;
        if (slider.listener != null) {
            result = slider.listener.onAnimationFinished(slider.view);
        }
        // A true return means the listener took over the view, so the height collapsed by the
        // update listener is left as it is.
        if (!result) {
            // WRAP_CONTENT and MATCH_PARENT are restored as flags so the view measures itself
            // again; a fixed height is restored as the pixel height measured at start.
            if (layoutHeight == ViewGroup.LayoutParams.WRAP_CONTENT || layoutHeight ==
                    ViewGroup.LayoutParams.MATCH_PARENT) {
                params.height = layoutHeight;
            } else {
                params.height = viewHeight;
            }
            slider.view.setLayoutParams(params);
        }

    }
}
