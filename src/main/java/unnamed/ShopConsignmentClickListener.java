/*
 * On click, opens a dialog fragment built from the shop's data, unless the info view is marked as
 * a special shop.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.shop.view.ShopInfoView;

public class ShopConsignmentClickListener implements View.OnClickListener {
	final ShopInfoView infoView;
	
	public ShopConsignmentClickListener(ShopInfoView view) {
		infoView = view;
	}
	
	@Override
	public void onClick(final View v) {
		TaoLog.Logd(ShopInfoView.TAG, "shop_consignment onClick");
		if (!infoView.isSpecialShop) {
			ShopInfoDialogFragment df = new ShopInfoDialogFragment();
			df.setArguments(infoView.shopData);
			// The dialog is shown through MainActivity's support fragment manager under a fixed
			// tag.
			df.show(MainActivity.getInstance().getSupportFragmentManager(), "ShopInfoDialogFragment");
		}
	}
}
