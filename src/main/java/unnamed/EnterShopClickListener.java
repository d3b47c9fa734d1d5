/*
 * On click, logs an "EnterShop" event through UtLogger under the ut_favorite string, then opens
 * the fragment's seller shop page.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;

class EnterShopClickListener implements View.OnClickListener {
	final ShopDynamicDialogFragment fragment;

	EnterShopClickListener(ShopDynamicDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		UtLogger.clickView("EnterShop",R.string.ut_favorite);
		fragment.openSellerShop();
	}
}
