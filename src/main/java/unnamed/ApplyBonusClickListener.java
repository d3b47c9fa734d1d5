/*
 * Handles a coupon card's apply button. A logged-in user sends an apply request for this coupon
 * and the fragment's shop through couponBusiness. Otherwise a login dialog opens with
 * LoginCallback3, which sends the same request once login succeeds.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.login.ui.LoginFragment;
import com.taobao.apad.shop.model.CouponItemInfo;

import cyvolor.mtop.shop.applyShopbonus.MtopShopApplyShopbonusRequest;
import com.taobao.apad.shop.ui.ShopActivityFragment;

public class ApplyBonusClickListener implements View.OnClickListener{

    /**
     * The fields are package-visible so LoginCallback3 can build the same request after login.
     */
    final CouponItemInfo info;

    final ShopActivityFragment owner;

    public ApplyBonusClickListener(ShopActivityFragment shopActivityFragment, CouponItemInfo info){
        this.owner = shopActivityFragment;
        this.info  =info;
    }

	@Override
	public void onClick(View v) {
		TaoLog.Logi(ShopActivityFragment.TAG, "applyshopbonus button clicked!");
		if (AuthBusiness.me().isLogin()) {
			MtopShopApplyShopbonusRequest request = new MtopShopApplyShopbonusRequest();
			// Both the coupon id and the shop id must parse as longs, or this throws
			// NumberFormatException.
			request.setActivityId(Long.parseLong(info.getId()));
			request.setShopId(Long.parseLong(owner.promotionInfo.getmShopId()));
			TaoLog.Loge(ShopActivityFragment.TAG, "send Apply shop request");
			owner.couponBusiness.applyShopBonus(request);

		} else {
			XRouter.forwardPage(new DialogRequest(LoginFragment.class,
					new LoginCallback3(ApplyBonusClickListener.this)));
		}
	}

}
