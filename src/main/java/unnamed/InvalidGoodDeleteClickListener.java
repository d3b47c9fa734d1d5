/*
 * Delete click handler for an invalid goods row: it takes the item component from the row holder
 * and, when there is one, reports it through onInvalidGoodDeleted.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.cart.view.CartInvalidGoodsView;

//删除
public class InvalidGoodDeleteClickListener implements View.OnClickListener {
    final CartInvalidGoodsView view;
    final GoodsCellViewComponent mItemHolder;
    final CartInvalidGoodsView.InvalidGoodDeleteListener mInvalidGoodDeleteListener;

    public InvalidGoodDeleteClickListener(CartInvalidGoodsView view, GoodsCellViewComponent itemHolder,
            CartInvalidGoodsView.InvalidGoodDeleteListener listener) {
        this.view = view;
        this.mItemHolder = itemHolder;
        this.mInvalidGoodDeleteListener = listener;
    }

            @Override
            public void onClick(View view) {
              // The holder and the listener are used without null checks, so both must be set at
              // construction; a null component only skips the callback.
              ItemComponent2 data = mItemHolder.getItemComponent();
                if (data != null) {
                    mInvalidGoodDeleteListener.onInvalidGoodDeleted(data);
                }
            }
}
