/*
 * Finishes a coupon apply that was waiting for login. On success it builds the same request as
 * ApplyBonusClickListener, sends it and closes the login window; cancel does nothing.
 */
package unnamed;

import cyvolor.mtop.shop.applyShopbonus.MtopShopApplyShopbonusRequest;

class LoginCallback3 implements LoginCallback2{

    final ApplyBonusClickListener clickListener;

    LoginCallback3(ApplyBonusClickListener applyBonusClickListener){
         clickListener = applyBonusClickListener;
    }

	@Override
	public void onLoginSuccess() {
		MtopShopApplyShopbonusRequest request = new MtopShopApplyShopbonusRequest();
		request.setActivityId(Long.parseLong(clickListener.info.getId()));
		request.setShopId(Long
				.parseLong(clickListener.owner.promotionInfo.getmShopId()));
		clickListener.owner.couponBusiness.applyShopBonus(request);
		XRouter.cancleWindow();
	}

	@Override
	public void onLoginCancel() {

	}

}
