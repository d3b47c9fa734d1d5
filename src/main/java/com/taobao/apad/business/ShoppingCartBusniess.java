/*
 * Forwards an add-bag request unchanged to the inherited asyncCall and returns its ApiID.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.mtop.trade.addBag.MtopTradeAddBagRequest;

import mtopsdk.mtop.common.ApiID;

public class ShoppingCartBusniess extends XBusiness{

	public ApiID addShoppingCart(MtopTradeAddBagRequest request){
		return asyncCall(request);
	}
}
