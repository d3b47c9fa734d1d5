/*
 * Typed response for getShopShowCaseItem, where getData covariantly returns the showcase payload,
 * which stays null until setData stores one.
 */
package cyvolor.mtop.shop.getShopShowCaseItem;

import android.taobao.apirequest.BaseOutDo;

public class MtopShopGetShopShowCaseItemResponse extends BaseOutDo{
	private MtopShopGetShopShowCaseItemResponseData data;

	@Override
	public MtopShopGetShopShowCaseItemResponseData getData() {
		return data;
	}

	public void setData(MtopShopGetShopShowCaseItemResponseData data) {
		this.data = data;
	}
}
