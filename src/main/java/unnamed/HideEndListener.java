/*
 * When the hide animation ends, sets the fragment's header to GONE, unless the header is null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideEndListener extends AnimatorListenerAdapter {

    final ShopFragment2 fragment;
    HideEndListener(ShopFragment2 fragment){
        this.fragment = fragment;
    }

    @Override public void onAnimationEnd(Animator animation) {
        if (fragment.headerView != null) {
            fragment.headerView.setVisibility(View.GONE);
        }
    }
}
