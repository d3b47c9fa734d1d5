/*
 * Thin wrapper for division lookups: each method passes its request object unchanged to the
 * inherited asyncCall and returns the ApiID it produces, with no state or checks of its own.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.com.taobao.mtop.deliver.getDivisionChild.ComTaobaoMtopDeliverGetDivisionChildRequest;
import cyvolor.com.taobao.mtop.deliver.getProvince.ComTaobaoMtopDeliverGetProvinceRequest;

import mtopsdk.mtop.common.ApiID;

public class DivisionBusiness extends XBusiness{

	public ApiID getDivisionChild(ComTaobaoMtopDeliverGetDivisionChildRequest getDivisionChild) {
		return asyncCall(getDivisionChild);
	}

	public ApiID getProvince(ComTaobaoMtopDeliverGetProvinceRequest getProvince) {
		return asyncCall(getProvince);
	}
}
