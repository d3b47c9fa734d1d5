/*
 * Click handler for clearing invalid goods: it calls onInvalidGoodsCleared on the stored listener,
 * and when no listener was given the click does nothing.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.cart.view.CartInvalidTailView;

public class InvalidGoodsClearClickListener implements View.OnClickListener {
    final CartInvalidTailView view;
    final CartInvalidTailView.InvalidGoodsClearListener mInvalidGoodsClearListener;

    public InvalidGoodsClearClickListener(CartInvalidTailView view,
            CartInvalidTailView.InvalidGoodsClearListener listener) {
        this.view = view;
        this.mInvalidGoodsClearListener = listener;
    }

        @Override
        public void onClick(View v) {
            if (mInvalidGoodsClearListener != null) {
                mInvalidGoodsClearListener.onInvalidGoodsCleared();
            }
        }
}
