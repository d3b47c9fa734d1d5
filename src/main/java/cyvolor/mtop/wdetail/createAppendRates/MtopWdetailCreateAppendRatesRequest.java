/*
 * Request bean for submitting an appended review through the API named in API_NAME at version 1.0,
 * with ECODE and session on by default. It adds a parent order id, an archive flag and the
 * appended content to what CreateAppendRateRequest provides.
 */
package cyvolor.mtop.wdetail.createAppendRates;

import com.taobao.apad.appendrate.helper.CreateAppendRateRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 提交追评
 */
public class MtopWdetailCreateAppendRatesRequest extends CreateAppendRateRequest implements IMTOPDataObject {
	/**
	 * The field set and defaults match the Tmall submit request; only the API_NAME value differs.
	 */
	private String API_NAME = "mtop.wdetail.createAppendRates";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	private String parentBizOrderId;
	/**
	 * Read through isArchive and written through setIsArchive; false unless set.
	 */
	private boolean isArchive;
	/**
	 * Appended content as one string, null until set; no format check is made here.
	 */
	private String appendData;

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
	public String getParentBizOrderId() {
		return parentBizOrderId;
	}
	public void setParentBizOrderId(String parentBizOrderId) {
		this.parentBizOrderId = parentBizOrderId;
	}
	public boolean isArchive() {
		return isArchive;
	}
	public void setIsArchive(boolean isArchive) {
		this.isArchive = isArchive;
	}
	public String getAppendData() {
		return appendData;
	}
	public void setAppendData(String appendData) {
		this.appendData = appendData;
	}
}
