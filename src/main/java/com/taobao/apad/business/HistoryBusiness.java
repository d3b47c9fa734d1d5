/*
 * Fetches the viewed-goods history and deletes single entries from it. Each method forwards its
 * request to the inherited asyncCall and returns the ApiID; the caller fills in the request
 * fields.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.mtop.taobao.mustang.deleteviewitem.MtopTaobaoMustangDeleteviewitemRequest;
import cyvolor.mtop.taobao.mustang.newmypath.MtopTaobaoMustangNewmypathRequest;

import mtopsdk.mtop.common.ApiID;

public class HistoryBusiness extends XBusiness{
	
	public ApiID getGoodsHistory(MtopTaobaoMustangNewmypathRequest request){
		return asyncCall(request);
	}
	
	public ApiID deleteGoodsHistoryItem(MtopTaobaoMustangDeleteviewitemRequest request){
		return asyncCall(request);
	}
}
