/*
 * Groups three request wrappers: pad home-page content, the start picture and an opening-service
 * check. Each forwards its request object unchanged to the inherited asyncCall and returns the
 * ApiID from it. No request fields are set here, so callers fill them in before calling.
 */
package com.taobao.apad.business;

import com.taobao.wireless.homepage.act1212.OpenningService.check.ComTaobaoWirelessHomepageAct1212OpenningServiceCheckRequest;
import com.veltara.framework.XBusiness;

import cyvolor.mtop.taobao.wireless.homepage.pad.loadPageContent.MtopTaobaoWirelessHomepagePadLoadPageContentRequest;
import cyvolor.mtop.taobao.wireless.homepage.pad.loadStartPic.MtopTaobaoWirelessHomepagePadLoadStartPicRequest;

import mtopsdk.mtop.common.ApiID;

public class DosaBusiness extends XBusiness{
	public ApiID getPadHomeContent(MtopTaobaoWirelessHomepagePadLoadPageContentRequest paramsDO){
		return asyncCall(paramsDO);
	}
	
	public ApiID loadStartPic(MtopTaobaoWirelessHomepagePadLoadStartPicRequest request){
		return asyncCall(request);
	}
	
	public ApiID openningServiceCheck(ComTaobaoWirelessHomepageAct1212OpenningServiceCheckRequest check) {
		return asyncCall(check);
	}
	
}
