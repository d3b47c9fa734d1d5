/*
 * Typed response for getWapShopTopPromotion. getData overrides the base accessor covariantly and
 * returns whatever setData last stored, or null before that.
 */
package cyvolor.mtop.shop.getWapShopTopPromotion;

import android.taobao.apirequest.BaseOutDo;

public class MtopShopGetWapShopTopPromotionResponse extends BaseOutDo{
	private MtopShopGetWapShopTopPromotionResponseData data;

	@Override
	public MtopShopGetWapShopTopPromotionResponseData getData() {
		return data;
	}

	public void setData(MtopShopGetWapShopTopPromotionResponseData data) {
		this.data = data;
	}
}
