/*
 * Request bean for switching an item's delivery area at API version 1.0; it carries no parameters
 * of its own.
 */
package cyvolor.mtop.wdetail.changeArea;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 切换宝贝配送地区
 */
public class MtopWdetailChangeAreaRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.wdetail.changeArea";
	private String VERSION = "1.0";
	/**
	 * Unlike the trade and review requests, both ECODE and session default to false here.
	 */
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;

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
}
