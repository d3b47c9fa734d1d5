/*
 * On click, switches the shop dialog to the hot tab by calling loadTab with HOT_INDEX, which
 * reloads the grid.
 */
package unnamed;

import android.view.View;

class HotTabClickListener implements View.OnClickListener {
	final ShopDynamicDialogFragment fragment;

	HotTabClickListener(ShopDynamicDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadTab(ShopDynamicDialogFragment.HOT_INDEX);
	}
}
