/*
 * Go-to-pay click handler: it reads the footer's total count and pay listener through static
 * accessors, and calls onGoToPayClicked only when the count is above zero and a listener is set.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.cart.view.CartFooterView;

//去结算
public class CartGoToPayClickListener implements View.OnClickListener {
    final CartFooterView view;

    public CartGoToPayClickListener(CartFooterView view) {
        this.view = view;
    }

        @Override
        public void onClick(View v) {
          int totalCount = CartFooterView.readTotalCount(view);
            if (totalCount > 0&&CartFooterView.readGoToPayListener(view)!=null) {
                CartFooterView.readGoToPayListener(view).onGoToPayClicked();
            }
        }
}
