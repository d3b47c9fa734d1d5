/*
 * On click, switches the shop dialog to the new tab by calling loadTab with NEW_INDEX, which
 * reloads the grid.
 */
package unnamed;

import android.view.View;

class NewTabClickListener implements View.OnClickListener {
	final ShopDynamicDialogFragment fragment;

	NewTabClickListener(ShopDynamicDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadTab(ShopDynamicDialogFragment.NEW_INDEX);
	}
}
