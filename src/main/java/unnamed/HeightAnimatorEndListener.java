package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * When the animation ends, this first reports to the owner's listener and then restores the view's
 * layout height.
 */
class HeightAnimatorEndListener extends AnimatorListenerAdapter {
    final HeightAnimator owner;
    final int originalHeight;
    final ViewGroup.LayoutParams params;
    final int h;

    HeightAnimatorEndListener(HeightAnimator owner, int originalHeight, ViewGroup.LayoutParams params, int h) {
        this.owner = owner;
        this.originalHeight = originalHeight;
        this.params = params;
        this.h = h;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.listener != null) {
            owner.listener.onAnimationFinished(owner.view);
        }
        // A wrap or match setting is put back unchanged. Any other value is replaced by the height
        // measured at the start, e.g. a view measured at 120 px goes back to 120.
        if (originalHeight == ViewGroup.LayoutParams.WRAP_CONTENT ||
                originalHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.height = originalHeight;
        } else {
            params.height = h;
        }
        owner.view.setLayoutParams(params);
    }
}
