/*
 * Request bean for adjusting the order page, sent to the API named in API_NAME at version 3.0 with
 * ECODE and session on by default.
 */
package cyvolor.mtop.trade.adjustBuildOrder;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 调整下单页
 */
public class MtopTradeAdjustBuildOrderRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.trade.adjustBuildOrder";
	private String VERSION = "3.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * All adjustment input travels in this one string; the bean neither builds nor checks it, and
	 * it stays null until set.
	 */
	private String params;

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
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}
}
