/*
 * Makes the fragment's header visible as soon as the show animation starts, so the animation runs
 * on a visible view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowStartListener extends AnimatorListenerAdapter {

    final ShopFragment2 fragment;
    ShowStartListener(ShopFragment2 fragment){
        this.fragment = fragment;
    }

    @Override public void onAnimationStart(Animator animation) {
        fragment.headerView.setVisibility(View.VISIBLE);
    }
}
