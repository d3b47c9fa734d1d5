/*
 * Drives the header's expand animation frame by frame, copying each animated height into the
 * header's layout params.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.taobao.util.TaoLog;

class ExpandHeightListener implements ValueAnimator.AnimatorUpdateListener {

    final ShopFragment2 fragment;
    ExpandHeightListener(ShopFragment2 fragment){
        this.fragment = fragment;
    }

    /**
     * Same steps as the collapse listener; only the animator feeding it differs. The animated
     * value must be an Integer.
     */
    @Override public void onAnimationUpdate(ValueAnimator animation) {
        //1. 获得改变后的值
        int curHeight = ((Integer)animation.getAnimatedValue()).intValue();
        TaoLog.Logd("ShopFragment", "curHeight:"+curHeight);
        //3. 改变View高度，产生view改变的效果
        if (fragment.headerView.getLayoutParams() != null) {
            fragment.headerView.getLayoutParams().height = curHeight;
        }
        fragment.headerView.requestLayout();
    }
}
