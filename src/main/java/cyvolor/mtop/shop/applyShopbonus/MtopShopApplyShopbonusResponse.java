/*
 * Response wrapper for the shop bonus claim; getData narrows the inherited return type to
 * MtopShopApplyShopbonusResponseData, and the field starts null until setData assigns it.
 */
package cyvolor.mtop.shop.applyShopbonus;

import android.taobao.apirequest.BaseOutDo;

public class MtopShopApplyShopbonusResponse extends BaseOutDo
{
	private MtopShopApplyShopbonusResponseData data;

	@Override
	public MtopShopApplyShopbonusResponseData getData()
	{
		return this.data;
	}

	public void setData(MtopShopApplyShopbonusResponseData data)
	{
		this.data = data;
	}
}
