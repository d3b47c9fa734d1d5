/*
 * Drives the header's collapse animation frame by frame. Each animated value becomes the header's
 * layout height.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.taobao.util.TaoLog;

class CollapseHeightListener implements ValueAnimator.AnimatorUpdateListener {

    final ShopFragment2 fragment;
    CollapseHeightListener(ShopFragment2 fragment){
        this.fragment = fragment;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as an int ValueAnimator does; any other type
        // would throw here.
        int curHeight = ((Integer)animation.getAnimatedValue()).intValue();
        TaoLog.Logd("ShopFragment", "curHeight:"+curHeight);
        if (fragment.headerView.getLayoutParams() != null) {
            fragment.headerView.getLayoutParams().height = curHeight;
        }
        // Layout is requested even when the params are null, so a frame with no params changes
        // nothing visible.
        fragment.headerView.requestLayout();
    }
}
