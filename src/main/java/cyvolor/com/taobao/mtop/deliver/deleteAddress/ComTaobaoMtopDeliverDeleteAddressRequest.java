/*
 * Holds the inputs of a deleteAddress call, version "2.0" with both flags true, in mutable fields
 * with getters and setters and no checks.
 */
package cyvolor.com.taobao.mtop.deliver.deleteAddress;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverDeleteAddressRequest extends XRequest
		implements IMTOPDataObject {

	private String API_NAME = "com.taobao.mtop.deliver.deleteAddress";
	private String VERSION = "2.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * deliverId is a String that starts as "0" rather than null, so an unset request still carries
	 * a value; the edit request's deliverId starts null instead.
	 */
	private String deliverId = "0";
	/**
	 * A long starting at 0, so it always has a value.
	 */
	private long addressType = 0;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String api_name) {
		API_NAME = api_name;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String version) {
		VERSION = version;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean need_ecode) {
		NEED_ECODE = need_ecode;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean need_session) {
		NEED_SESSION = need_session;
	}

	public String getDeliverId() {
		return this.deliverId;
	}

	public void setDeliverId(String deliverId) {
		this.deliverId = deliverId;
	}

	public long getAddressType() {
		return this.addressType;
	}

	public void setAddressType(long addressType) {
		this.addressType = addressType;
	}

}
