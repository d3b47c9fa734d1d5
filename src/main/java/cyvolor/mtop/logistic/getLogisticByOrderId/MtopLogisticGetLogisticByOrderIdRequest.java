/*
 * Request holding one order id for the "mtop.logistic.getLogisticByOrderId" API, version 1.0, with
 * the ecode and session flags both true; these settings are ordinary non-final instance fields, so
 * each instance starts from them and its setters change only that instance.
 */
package cyvolor.mtop.logistic.getLogisticByOrderId;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** 物流 */
public class MtopLogisticGetLogisticByOrderIdRequest extends XRequest
	implements IMTOPDataObject
{
	private String API_NAME = "mtop.logistic.getLogisticByOrderId";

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
	 * No initializer, so it is null until setOrderId is called.
	 */
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
}
