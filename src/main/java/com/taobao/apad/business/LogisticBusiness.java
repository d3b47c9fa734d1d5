/*
 * Looks up logistics detail through two overloads of one method name; each forwards its request to
 * asyncCall and returns the ApiID.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.mtop.cnwireless.CNLogisticDetailService.queryLogisDetailByTradeId.MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdRequest;
import cyvolor.mtop.logistic.getLogisticByOrderId.MtopLogisticGetLogisticByOrderIdRequest;

import mtopsdk.mtop.common.ApiID;

public class LogisticBusiness extends XBusiness {

	public ApiID getLogisticByOrderId(MtopLogisticGetLogisticByOrderIdRequest logistic) {
		return asyncCall(logistic);
	}
	
	
	

	/**
	 * The compiler chooses between the overloads by the argument's static type; this one takes the
	 * trade-id detail request rather than the order-id one.
	 */
	public ApiID getLogisticByOrderId(MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdRequest logistic) {
		return asyncCall(logistic);
	}
}
