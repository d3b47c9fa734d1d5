/*
 * Parameters for the mtop.trade.delayTimeout API at version 1.0, naming an order by bizOrderId and
 * a package by packageId. As in the other trade requests, the API name, version and both flags are
 * instance fields whose defaults the setters can replace. The two ids are stored as strings
 * without any checks.
 */
package cyvolor.mtop.trade.delayTimeout;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeDelayTimeoutRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME="mtop.trade.delayTimeout";
	/**
	 * Unlike the build-order and create-order requests, this one defaults to version 1.0 rather
	 * than 3.0.
	 */
	private String VERSION="1.0";
	/**
	 * 是否需要ecode
	 */
	private boolean NEED_ECODE=true;
	/**
	 * 是否需要session
	 */
	private boolean NEED_SESSION=true;
	/**
	 * 订单ID
	 */
	private String bizOrderId=null;
	/**
	 * 包号
	 */
	private String packageId=null;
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
	public String getBizOrderId() {
		return bizOrderId;
	}
	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}
	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
}
