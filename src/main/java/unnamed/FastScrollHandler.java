/*
 * Reacts to fast scrolls by starting one of the fragment's two header animator sets. Each set is
 * built lazily on first use, and starts only when the header is not already in the target
 * visibility.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

class FastScrollHandler implements ShopFragment2.ScrollListener {

    final ShopFragment2 fragment;

    FastScrollHandler(ShopFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFastScrollDown() {
        // Skipped when the header is already visible.
        if (fragment.headerView.getVisibility() != View.VISIBLE) {
            if (fragment.hideAnimatorSet == null) {
                fragment.hideBackToTop();
            }
            TaoLog.Logd("ShopFragment", "try to show shop top!!");
            // The branch above must leave hideAnimatorSet non-null before it is started here.
            fragment.hideAnimatorSet.start();
        }
    }

    @Override
    public void onFastScrollUp() {
        // Skipped when the header is already GONE; showAnimatorSet must be non-null once the
        // branch runs.
        if (fragment.headerView.getVisibility() != View.GONE) {
            if (fragment.showAnimatorSet == null) {
                fragment.showBackToTop();
            }
            TaoLog.Logd("ShopFragment", "try to hide shop top!!");
            fragment.showAnimatorSet.start();
        }
    }
}
