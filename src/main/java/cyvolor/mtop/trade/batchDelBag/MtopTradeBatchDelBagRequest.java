/*
 * Request bean for deleting several cart items at once through the shared updateBag API at version
 * 3.1, with ECODE and session on by default.
 */
package cyvolor.mtop.trade.batchDelBag;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 批量删除购物车宝贝
 */
public class MtopTradeBatchDelBagRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.trade.updateBag";
	private String VERSION = "3.1";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * An int that is 0 unless set by the caller.
	 */
	private int extStatus;
	/**
	 * Primitive flag, false unless set; it is the only field this bean adds beyond the
	 * move-to-favorites request.
	 */
	private boolean invalid;
	private String p;
	private String feature;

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
	public int getExtStatus() {
		return extStatus;
	}
	public void setExtStatus(int extStatus) {
		this.extStatus = extStatus;
	}
	public boolean isInvalid() {
		return invalid;
	}
	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}
	public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
}
