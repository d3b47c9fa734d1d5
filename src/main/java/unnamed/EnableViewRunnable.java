/*
 * Runnable that re-enables one view of the invalid-goods tail, and does nothing when that view is
 * null. Like any view change, it must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.cart.view.CartInvalidTailView;

//允许点击
public class EnableViewRunnable implements Runnable {
    final CartInvalidTailView tailView;
    final View mView;

    public EnableViewRunnable(CartInvalidTailView tailView, View view) {
        this.tailView = tailView;
        this.mView = view;
    }

        @Override
        public void run() {
            if (mView != null) {
                mView.setEnabled(true);
            }
        }
}
