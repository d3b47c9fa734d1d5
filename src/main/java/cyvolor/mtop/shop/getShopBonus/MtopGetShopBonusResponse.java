/*
 * Response wrapper for shop bonus data; getData narrows the inherited return type to
 * ShopBonusData, and the field starts null until setData assigns it.
 */
package cyvolor.mtop.shop.getShopBonus;

import android.taobao.apirequest.BaseOutDo;

import unnamed.ShopBonusData;

public class MtopGetShopBonusResponse extends BaseOutDo
{
	private ShopBonusData data;

	@Override
	public ShopBonusData getData()
	{
		return this.data;
	}

	public void setData(ShopBonusData data)
	{
		this.data = data;
	}
}
