/*
 * Response wrapper for seller ratings; getData narrows the inherited return type to
 * MtopShopGetSellerRateResponseData, and the field starts null until setData assigns it.
 */
package cyvolor.mtop.shop.getSellerRate;

import android.taobao.apirequest.BaseOutDo;

public class MtopShopGetSellerRateResponse extends BaseOutDo
{
	private MtopShopGetSellerRateResponseData data;

	@Override
	public MtopShopGetSellerRateResponseData getData()
	{
		return this.data;
	}

	public void setData(MtopShopGetSellerRateResponseData data)
	{
		this.data = data;
	}
}
