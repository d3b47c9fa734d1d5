/*
 * Request object for the dynamic item detail call. API name, version and the two need flags sit in
 * private fields with no accessors, and both flags are false. DetailBusiness fills item_num_id and
 * sid through IDetailRequest.
 */
package com.taobao.sdk.seckill.business;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.wdetail.getItemDetailDyn 4.1
 */
public class DetailDynRequest implements IDetailRequest, IMTOPDataObject {
	private String API_NAME = "mtop.wdetail.getItemDetailDyn";
	private String VERSION = "4.1";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	private String item_num_id;
	private String sid;

	public void setItem_num_id(String itemNumId) {
		this.item_num_id = itemNumId;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
