/*
 * Runnable that re-enables the left and right image views of a goods row, skipping either one if
 * it is null. It changes views, so it must run on the UI thread.
 */
package unnamed;

import android.widget.ImageView;

import com.taobao.apad.cart.view.CartGoodsView;

//允许用户操作
public class EnableImagesRunnable implements Runnable {
    final CartGoodsView view;
    final ImageView mLeftIV;
    final ImageView mRightIV;

    public EnableImagesRunnable(CartGoodsView view, ImageView leftIV, ImageView rightIV) {
        this.view = view;
        this.mLeftIV = leftIV;
        this.mRightIV = rightIV;
    }

            @Override
            public void run() {
                if (mLeftIV != null) {
                    mLeftIV.setEnabled(true);
                }
                if (mRightIV != null) {
                    mRightIV.setEnabled(true);
                }
            }
}
