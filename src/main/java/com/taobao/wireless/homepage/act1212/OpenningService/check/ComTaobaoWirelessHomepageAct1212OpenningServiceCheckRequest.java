/*
 * Request descriptor for the opening-screen check API, version 1.0, with no business parameters.
 * XRequest lets it be shallow-copied before sending, and IMTOPDataObject is the mtop SDK's input
 * type.
 */
package com.taobao.wireless.homepage.act1212.OpenningService.check;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 开屏活动检查，无业务参数
 */
public class ComTaobaoWirelessHomepageAct1212OpenningServiceCheckRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "com.taobao.wireless.homepage.act1212.OpenningService.check";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
}
