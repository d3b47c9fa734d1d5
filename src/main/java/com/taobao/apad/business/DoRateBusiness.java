/*
 * Sends a rate request through the inherited asyncCall after switching this instance to the POST
 * method.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.mtop.order.doRate.MtopOrderDoRateRequest;

import mtopsdk.mtop.common.ApiID;

public class DoRateBusiness extends XBusiness {

	public ApiID doRate(MtopOrderDoRateRequest request){
		this.setPostMethod(true);
		return asyncCall(request);
	}

}
