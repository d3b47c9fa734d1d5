/*
 * Click handler that forwards every click to the head action listener's onAllDeleted(); that
 * listener is called without a null check, so it must be set.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.cart.view.CartHeadView;

public class CartAllDeletedClickListener implements View.OnClickListener {
		final CartHeadView view;
		final CartHeadView.HeadActionListener listener;
		
		public CartAllDeletedClickListener (CartHeadView view, CartHeadView.HeadActionListener listener) {
			this.view = view;
			this.listener = listener;
		}
		
		@Override
		public void onClick(View v) {
			listener.onAllDeleted();
		}
	};
