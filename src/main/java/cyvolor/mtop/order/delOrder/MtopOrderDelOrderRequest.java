/*
 * Request for the "mtop.order.delOrder" API at version 1.0 with the ecode and session flags on,
 * carrying a business order id and an archive flag; the API settings are per-instance fields that
 * the setters can override.
 */
package cyvolor.mtop.order.delOrder;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderDelOrderRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.order.delOrder";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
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
	/**
	 * Starts null until setBizOrderId is called.
	 */
	private String bizOrderId = null;
	public String getBizOrderId() {
		return bizOrderId;
	}
	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}
	/**
	 * Defaults to false, so the flag is only true after setArchive(true) is called.
	 */
	private boolean archive = false;
	public boolean isArchive() {
		return archive;
	}
	public void setArchive(boolean archive) {
		this.archive = archive;
	}
	
}
