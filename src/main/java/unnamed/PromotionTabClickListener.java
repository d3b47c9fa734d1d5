/*
 * On click, switches the shop dialog to the promotion tab by calling loadTab with PROMOTION_INDEX,
 * which reloads the grid.
 */
package unnamed;

import android.view.View;

class PromotionTabClickListener implements View.OnClickListener {
	final ShopDynamicDialogFragment fragment;

	PromotionTabClickListener(ShopDynamicDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadTab(ShopDynamicDialogFragment.PROMOTION_INDEX);
	}
}
