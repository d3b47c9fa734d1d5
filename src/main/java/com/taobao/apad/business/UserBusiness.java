/*
 * Business facade for user-info lookup and feedback submission; each method hands its request to
 * the inherited asyncCall and returns that call's ApiID.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.com.taobao.client.user.feedback.ComTaobaoClientUserFeedbackRequest;
import cyvolor.com.taobao.wireless.user.getUserInfo.ComTaobaoWirelessUserGetUserInfoRequest;

import mtopsdk.mtop.common.ApiID;

public class UserBusiness extends XBusiness {
	public ApiID getUserInfo(ComTaobaoWirelessUserGetUserInfoRequest requset) {
		return asyncCall(requset);
	}
	
	public ApiID doFeedBack(ComTaobaoClientUserFeedbackRequest requset) {
		return asyncCall(requset);
	}
}
