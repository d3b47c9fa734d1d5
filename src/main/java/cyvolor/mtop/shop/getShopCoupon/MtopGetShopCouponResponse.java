/*
 * Response wrapper for the shop coupon list; getData narrows the inherited return type to
 * ShopCouponData, and the field starts null until setData assigns it.
 */
package cyvolor.mtop.shop.getShopCoupon;

import android.taobao.apirequest.BaseOutDo;

import unnamed.ShopCouponData;

public class MtopGetShopCouponResponse extends BaseOutDo
{
	private ShopCouponData data;

	@Override
	public ShopCouponData getData()
	{
		return this.data;
	}

	public void setData(ShopCouponData data)
	{
		this.data = data;
	}
}
