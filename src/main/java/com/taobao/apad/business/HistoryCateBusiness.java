/*
 * Sends a viewcat1s request through the inherited asyncCall and returns its ApiID unchanged.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.mtop.taobao.mustang.viewcat1s.MtopTaobaoMustangViewcat1sRequest;

import mtopsdk.mtop.common.ApiID;

public class HistoryCateBusiness extends XBusiness{

	public ApiID getGoodHistoryCate(MtopTaobaoMustangViewcat1sRequest request){
		return asyncCall(request);
	}
}
