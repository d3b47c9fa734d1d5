/*
 * Retry click for the shop info view: shows the loading state, then asks ShopInfoView to refresh
 * the shop.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.shop.view.ShopInfoView;

public class ShopInfoRefreshClickListener implements View.OnClickListener {
	final ShopInfoView infoView;
	
	public ShopInfoRefreshClickListener(ShopInfoView view) {
		infoView = view;
	}
	
	@Override
	public void onClick(final View v) {
		infoView.loadPage.showLoading();
		ShopInfoView.refreshShop(infoView);
	}
}
