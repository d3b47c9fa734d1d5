/*
 * Item click handler for the cart list: only a row whose adapter view type is 5 reacts. It shows
 * the loading dialog and then calls queryBagList on the fragment.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.taobao.apad.cart.ui.CartFragment;

public class CartListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
			final CartFragment fragment;
			
			public CartListItemClickListener (CartFragment fragment) {
				this.fragment = fragment;
			}
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
			{
				// 5: 加载更多项
				if (CartFragment.getAdapter(fragment).getItemViewType(position) == 5) {
					CartFragment.showLoadingDialog(fragment);
					CartFragment.queryBagList(fragment);
				}
			}
		};
