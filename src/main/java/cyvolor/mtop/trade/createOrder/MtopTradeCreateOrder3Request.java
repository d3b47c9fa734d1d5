/*
 * Parameter bean for the mtop.trade.createOrder API at version 3.0. It carries the same API name,
 * version and ecode and session flag fields as the build-order request. Its three payload fields,
 * orderMarker, feature and params, are opaque strings that start null and are stored and returned
 * unchanged.
 */
package cyvolor.mtop.trade.createOrder;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeCreateOrder3Request extends XRequest implements IMTOPDataObject {
	/**
	 * Per-instance defaults; the setters can replace them on any one request.
	 */
	private String API_NAME="mtop.trade.createOrder";
	private String VERSION="3.0";
	private boolean NEED_ECODE= true;
	private boolean NEED_SESSION= true;
	/**
	 * None of these strings is checked here, so a null or empty value is passed on exactly as set.
	 */
	private String orderMarker=null;
	private String feature=null;
	private String params=null;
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
	public String getOrderMarker() {
		return orderMarker;
	}
	public void setOrderMarker(String orderMarker) {
		this.orderMarker = orderMarker;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}

}
