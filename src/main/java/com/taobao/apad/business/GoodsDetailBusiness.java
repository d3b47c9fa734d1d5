/*
 * Holds two goods-detail calls, one taking a top-detail request and one taking a change-area
 * request; both pass the request to asyncCall and return its ApiID.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.mtop.wdetail.changeArea.MtopWdetailChangeAreaRequest;
import cyvolor.top.topdetail.TopDetailRequest;

import mtopsdk.mtop.common.ApiID;

public class GoodsDetailBusiness extends XBusiness{

	public ApiID getGoodsDetailByTopApi(TopDetailRequest request){
		return asyncCall(request);
	}
	
	public ApiID changeGoodsArea(MtopWdetailChangeAreaRequest request){
		return asyncCall(request);
	}
	
}
