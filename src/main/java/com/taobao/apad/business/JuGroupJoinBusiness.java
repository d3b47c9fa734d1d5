/*
 * Passes a group-join request to the inherited asyncCall and returns the ApiID it gives back.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.mtop.ju.group.join.MtopJuGroupJoinRequest;

import mtopsdk.mtop.common.ApiID;

public class JuGroupJoinBusiness extends XBusiness {

	public ApiID getIJuGroupJoin(MtopJuGroupJoinRequest request) {
		return asyncCall(request);
	}
}
