/*
 * Request for the "mtop.order.doRate" API at version 3.0 with the ecode and session flags on,
 * carrying an order id plus main-order and sub-order rating info, each as a single string; the API
 * settings are per-instance fields with setters.
 */
package cyvolor.mtop.order.doRate;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderDoRateRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.order.doRate";
	private String VERSION = "3.0";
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
	 * Both rating-info fields start null and are opaque strings here; this class does not build or
	 * check their format.
	 */
	private String subOrderRateInfo = null;
	public String getSubOrderRateInfo() {
		return subOrderRateInfo;
	}
	public void setSubOrderRateInfo(String subOrderRateInfo) {
		this.subOrderRateInfo = subOrderRateInfo;
	}
	private String mainOrderRateInfo = null;
	public String getMainOrderRateInfo() {
		return mainOrderRateInfo;
	}
	public void setMainOrderRateInfo(String mainOrderRateInfo) {
		this.mainOrderRateInfo = mainOrderRateInfo;
	}
	/**
	 * Defaults to an empty string, not null, unlike the two rating fields above.
	 */
	private String orderId = "";
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
}
