/*
 * Parameters for the mtop.trade.orderOperate API. They name the order by bizOrderId, the operation
 * by type and a reason by reasonId, all as unchecked strings that start null. The flags and API
 * name follow the same per-instance, overwritable pattern as the other trade requests.
 */
package cyvolor.mtop.trade.orderOperate;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeOrderOperateRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME="mtop.trade.orderOperate";
	/**
	 * The version defaults to the wildcard string "*" instead of a fixed number like the other
	 * requests.
	 */
	private String VERSION="*";
	private boolean NEED_ECODE= true;
	private boolean NEED_SESSION= true;
	
	private String reasonId=null;
	private String type=null;
	private String bizOrderId=null;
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
	public String getReasonId() {
		return reasonId;
	}
	public void setReasonId(String reasonId) {
		this.reasonId = reasonId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getBizOrderId() {
		return bizOrderId;
	}
	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}

}
