/*
 * Close callback for an invalid goods row's sliding menu: it sets slideMenuOpen to false on the
 * data returned by CartInvalidGoodsView.getData, and does nothing when that data is null.
 */
package unnamed;

import com.taobao.apad.cart.view.CartInvalidGoodsView;
import com.taobao.apad.wangxin.view.widget.slidingmenu.SlidingMenu;

public class InvalidGoodsMenuCloseListener implements SlidingMenu.OnClosedListener {
    final CartInvalidGoodsView view;

    public InvalidGoodsMenuCloseListener(CartInvalidGoodsView view) {
        this.view = view;
    }

@Override
            public void onClosed() {
                if (CartInvalidGoodsView.getData(view) != null) {
                    CartInvalidGoodsView.getData(view).setSlideMenuOpen(false);
                }
            }
}
