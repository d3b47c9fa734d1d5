/*
 * Click listener for the bottom bar's add-to-cart button: its UtClick annotation names the click
 * for tracking, and it sends message 1 to the owner's event handler unless destory has cleared it.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class AddToCartClickListener extends UtClickListener {

    final GoodsBottomBarController owner;

    AddToCartClickListener(GoodsBottomBarController controller) {
        this.owner = controller;
    }

    // 点击加入购物车
    @Override
    @UtClick(view = "AddToCart", page = R.string.ut_detail)
    public void onUTClick(View v) {
        if (owner.eventHandler != null) {
            owner.eventHandler.sendEmptyMessage(1);
        }
    }

}
