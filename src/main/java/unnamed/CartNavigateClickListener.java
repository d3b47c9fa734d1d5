/*
 * Click handler that opens the conversation page through XRouter with a navigation request for
 * ConversationFragment; the stored fragment plays no part in the click.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.cart.ui.CartFragment;

public class CartNavigateClickListener implements View.OnClickListener {
				final CartFragment fragment;
				
				public CartNavigateClickListener (CartFragment fragment) {
					this.fragment = fragment;
				}
				
				@Override
				public void onClick(View v)
				{
					XRouter.forwardPage(new NavigationRequest(ConversationFragment.class));
					
				}
			};
