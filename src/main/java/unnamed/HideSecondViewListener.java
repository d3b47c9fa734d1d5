/*
 * When the animation ends, sets the fragment's back-to-top button to GONE; a null button is
 * skipped.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideSecondViewListener extends AnimatorListenerAdapter {

    final ShopFragment2 fragment;
    HideSecondViewListener(ShopFragment2 fragment){
        this.fragment = fragment;
    }

    @Override public void onAnimationEnd(Animator animation) {
        if (fragment.backToTopButton != null) {
            fragment.backToTopButton.setVisibility(View.GONE);
        }
    }
}
