package unnamed;

import com.taobao.apad.cart.ui.CartFragment;
import com.taobao.apad.cart.view.CartShopView;

public class CartScrollToShopRunnable implements Runnable {
				final CartFragment fragment;
				final int position;
				
				public CartScrollToShopRunnable (CartFragment fragment, int position) {
					this.fragment = fragment;
					this.position = position;
				}
				
				@Override
				public void run()
				{
					if (CartFragment.getListView(fragment) != null) {
						int first = CartFragment.getListView(fragment).getFirstVisiblePosition();
						// getChildAt takes an index relative to the first visible row, so the
						// adapter position is shifted. Negative results lie above the visible
						// rows and nothing is clicked.
						int index = position - first;
						if (index < 0) {
							return;
						}
						// The cast requires the row to be a CartShopView. An index past the
						// visible rows yields null and nothing is clicked.
						CartShopView view = (CartShopView) CartFragment.getListView(fragment).getChildAt(index);
						if (view != null) {
							view.getShopBonusView().performClick();
						}
					}
					
				}
			};
