/*
 * Search click handler: it routes to SearchFragment through XRouter, then logs a click event named
 * "clicksearch" with the ut_search string resource.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.cart.ui.CartFragment;

public class CartSearchClickListener implements View.OnClickListener {
				final CartFragment fragment;
				
				public CartSearchClickListener (CartFragment fragment) {
					this.fragment = fragment;
				}
			
				@Override
				public void onClick(View v) {
					XRouter.forwardPage(
							new NavigationRequest(SearchFragment.class));
					//UT添加
					UtLogger.clickView("clicksearch", R.string.ut_search);
				}
			};
