/*
 * Response wrapper for the shop and seller id lookup; getData narrows the inherited return type to
 * MtopShopGetShopAndSellerIdResponseData. Unlike the sibling responses, this class also implements
 * IMTOPDataObject.
 */
package cyvolor.mtop.shop.getShopAndSellerId;

import android.taobao.apirequest.BaseOutDo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取店铺id和卖家id
 */
public class MtopShopGetShopAndSellerIdResponse extends BaseOutDo implements IMTOPDataObject{
	 /**
	 店铺信息
	 */ 
	private MtopShopGetShopAndSellerIdResponseData data;

	@Override
	public MtopShopGetShopAndSellerIdResponseData getData()
	{
		return this.data;
	}

	public void setData(MtopShopGetShopAndSellerIdResponseData data)
	{
		this.data = data;
	}
}
