/*
 * Sliding-menu close callback that clears the slide-menu-open flag on the goods row's data, read
 * through CartGoodsView.dataOf; with no data bound it does nothing.
 */
package unnamed;

import com.taobao.apad.cart.view.CartGoodsView;
import com.taobao.apad.wangxin.view.widget.slidingmenu.SlidingMenu;

public class CartGoodsMenuCloseListener implements SlidingMenu.OnClosedListener {
    final CartGoodsView view;

    public CartGoodsMenuCloseListener(CartGoodsView view) {
        this.view = view;
    }

@Override
            public void onClosed() {
                if (CartGoodsView.dataOf(view) != null) {
                    CartGoodsView.dataOf(view).setSlideMenuOpen(false);
                }
            }
}
