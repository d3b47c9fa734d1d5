/*
 * Sliding-menu open callback that sets the slide-menu-open flag on the goods row's data, read
 * through CartGoodsView.dataOf; with no data bound it does nothing.
 */
package unnamed;

import com.taobao.apad.cart.view.CartGoodsView;
import com.taobao.apad.wangxin.view.widget.slidingmenu.SlidingMenu;

public class CartGoodsMenuOpenListener implements SlidingMenu.OnOpenedListener {
    final CartGoodsView view;

    public CartGoodsMenuOpenListener(CartGoodsView view) {
        this.view = view;
    }

@Override
            public void onOpened() {
                if (CartGoodsView.dataOf(view) != null) {
                    CartGoodsView.dataOf(view).setSlideMenuOpen(true);
                }
            }
}
