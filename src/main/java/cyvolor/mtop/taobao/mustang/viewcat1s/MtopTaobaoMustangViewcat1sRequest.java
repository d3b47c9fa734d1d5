/*
 * Carries the viewcat1s call's API name, version and flags, plus an appName preset to "wireless".
 * Every field is private, so only the bean accessors expose them.
 */
package cyvolor.mtop.taobao.mustang.viewcat1s;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoMustangViewcat1sRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.taobao.mustang.viewcat1s";
	private String VERSION = "1.0";
	/**
	 * Starts with NEED_ECODE off and NEED_SESSION on, the same defaults as the pageService
	 * moduleData request.
	 */
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	private String appName = "wireless";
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
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
}
