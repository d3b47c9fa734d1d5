/*
 * Typed response for getWapShopShowCase, where getData covariantly returns the showcase list
 * payload and is null until setData runs.
 */
package cyvolor.mtop.shop.getWapShopShowCase;

import android.taobao.apirequest.BaseOutDo;

public class MtopShopGetWapShopShowCaseResponse extends BaseOutDo{
	private MtopShopGetWapShopShowCaseResponseData data;

	@Override
	public MtopShopGetWapShopShowCaseResponseData getData() {
		return data;
	}

	public void setData(MtopShopGetWapShopShowCaseResponseData data) {
		this.data = data;
	}
}
