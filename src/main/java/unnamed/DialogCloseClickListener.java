/*
 * Click handler that closes the given MessageBox; the cart fragment is stored, but the click acts
 * only on the dialog.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.cart.ui.CartFragment;

public class DialogCloseClickListener implements View.OnClickListener {
				final CartFragment fragment;
				final MessageBox dialog;
				
				public DialogCloseClickListener (CartFragment fragment, MessageBox dialog) {
					this.fragment = fragment;
					this.dialog = dialog;
				}
				
				@Override
				public void onClick(View v)
				{
					dialog.close();
				}
			};
