/*
 * Runnable that refreshes the cart fragment's images through CartFragment.refreshImages whenever
 * it runs.
 */
package unnamed;

import com.taobao.apad.cart.ui.CartFragment;

public class CartRefreshRunnable implements Runnable {
		final CartFragment fragment;
		
		public CartRefreshRunnable (CartFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void run()
		{
			CartFragment.refreshImages(fragment);
		}
	}
