/*
 * Delete click handler for a cart goods row. When a delete listener and a row holder exist and the
 * holder carries an item component, it ticks the row's checkbox if unticked, then reports that
 * component through onShopChildDeleted.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.taobao.apad.cart.view.CartGoodsView;

//删除
public class CartGoodsDeleteClickListener implements View.OnClickListener {
    final CartGoodsView view;
    final CartGoodsView.ShopChildDeleteListener mListener;
    final GoodsCellComponent mItemHolder;
    final CheckBox mCheckBox;

    public CartGoodsDeleteClickListener(CartGoodsView view, CartGoodsView.ShopChildDeleteListener listener,
            GoodsCellComponent itemHolder, CheckBox checkBox) {
        this.view = view;
        this.mListener = listener;
        this.mItemHolder = itemHolder;
        this.mCheckBox = checkBox;
    }

        @Override
        public void onClick(View v) {
            if (mListener != null && mItemHolder != null) {
              ItemComponent2 component = mItemHolder.getItemComponent();
                if (component != null) {
                    // The checkbox is used without a null check, so it must be non-null whenever
                    // the checks above pass.
                    if (!mCheckBox.isChecked()) {
                        mCheckBox.setChecked(true);
                    }
                    mListener.onShopChildDeleted(component);
                }
            }
        }
}
