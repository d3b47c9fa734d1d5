/*
 * Holds the inputs of a createAddress call as mutable fields with getters and setters: the API
 * name, version "2.0", two flags that start true, and six address strings. The class adds no
 * checks, so a caller must set each address field itself, and any field left unset stays null.
 */
package cyvolor.com.taobao.mtop.deliver.createAddress;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverCreateAddressRequest extends XRequest
		implements IMTOPDataObject {

	private String API_NAME = "com.taobao.mtop.deliver.createAddress";
	/**
	 * Pinned to "2.0", while the collect and user-info requests use "*".
	 */
	private String VERSION = "2.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * All six address fields start null; the edit request declares these same six names plus
	 * deliverId.
	 */
	private String post = null;
	private String townDivisionCode = null;
	private String divisionCode = null;
	private String fullName = null;
	private String addressDetail = null;
	private String mobile = null;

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

	public String getPost() {
		return this.post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getTownDivisionCode() {
		return this.townDivisionCode;
	}

	public void setTownDivisionCode(String townDivisionCode) {
		this.townDivisionCode = townDivisionCode;
	}

	public String getDivisionCode() {
		return this.divisionCode;
	}

	public void setDivisionCode(String divisionCode) {
		this.divisionCode = divisionCode;
	}

	public String getFullName() {
		return this.fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getAddressDetail() {
		return this.addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
