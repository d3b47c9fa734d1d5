/*
 * Business facade whose single method passes a batch status request to asyncCall and returns the
 * resulting ApiID.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.mtop.ww.wwstatusbatch.MtopWwWwstatusbatchRequest;

import mtopsdk.mtop.common.ApiID;

public class WWBusiness extends XBusiness{
	public ApiID getWWStatusbatch(MtopWwWwstatusbatchRequest requset) {
		return asyncCall(requset);
	} 
}
