/*
 * Request for the "mtop.order.getOrderRateInfo" API at version 1.0 with the ecode and session
 * flags on, carrying a single order id; the API settings are per-instance fields with setters.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoRequest extends XRequest implements
		IMTOPDataObject {
	private String API_NAME = "mtop.order.getOrderRateInfo";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	
	/**
	 * Explicit no-argument constructor that only calls super(), which is the same as the default
	 * one.
	 */
	public MtopOrderGetOrderRateInfoRequest() {
		super();
	}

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
	 * Defaults to empty rather than null.
	 */
	private String orderId = ""; //需要评论的订单id

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
