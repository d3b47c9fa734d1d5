/*
 * Open callback for an invalid goods row's sliding menu: it sets slideMenuOpen to true on the data
 * returned by CartInvalidGoodsView.getData, and does nothing when that data is null.
 */
package unnamed;

import com.taobao.apad.cart.view.CartInvalidGoodsView;
import com.taobao.apad.wangxin.view.widget.slidingmenu.SlidingMenu;

public class InvalidGoodsMenuOpenListener implements SlidingMenu.OnOpenedListener {
    final CartInvalidGoodsView view;

    public InvalidGoodsMenuOpenListener(CartInvalidGoodsView view) {
        this.view = view;
    }

@Override
            public void onOpened() {
                if (CartInvalidGoodsView.getData(view) != null) {
                    CartInvalidGoodsView.getData(view).setSlideMenuOpen(true);
                }
            }
}
