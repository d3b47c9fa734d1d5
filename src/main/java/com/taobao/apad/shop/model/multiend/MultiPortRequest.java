/*
 * Request parameters for one remote API call: the API name, the version, two flags for ecode and
 * session, and the page and seller ids the call is made for. Each value is a per-instance field
 * with a default and a plain getter and setter, so a caller can override any default on one
 * instance without affecting others.
 */
package com.taobao.apad.shop.model.multiend;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MultiPortRequest extends XRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.shop.view.multiend.index";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;

	/**
	 * Both ids start null and stay so unless set.
	 */
	private String pageId = null;
	private String sellerId = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

}
