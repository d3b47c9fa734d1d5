/*
 * Sends a shop-and-seller-ID request through the inherited asyncCall and returns the ApiID
 * unchanged.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.mtop.shop.getShopAndSellerId.MtopShopGetShopAndSellerIdRequest;

import mtopsdk.mtop.common.ApiID;

public class ShopGetShopBusiness extends XBusiness{

	public ApiID getShopAndSellerId(MtopShopGetShopAndSellerIdRequest request) {
		return asyncCall(request);
	}
}
