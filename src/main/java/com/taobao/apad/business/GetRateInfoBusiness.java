/*
 * Forwards an order rate-info request unchanged to the inherited asyncCall and returns the ApiID
 * it yields.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoRequest;

import mtopsdk.mtop.common.ApiID;

public class GetRateInfoBusiness extends XBusiness {

	public ApiID getOrderRateInfo(MtopOrderGetOrderRateInfoRequest request) {
		return asyncCall(request);
	}
}
