/*
 * Describes the getModuleData render call. Besides the private API name, version and two flags,
 * both off by default, it carries a component id, an optional extra string and a user id, each
 * reachable only through its accessors.
 */
package cyvolor.mtop.taobao.pageRenderService.getModuleData;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoPageRenderServiceGetModuleDataRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.taobao.pageRenderService.getModuleData";
	private String VERSION = "1.0";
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
	
	/**
	 * compId and userId stay 0, and extra stays null, unless their setters are called before the
	 * request is used.
	 */
	private long compId = 0;
	
	public long getCompId() {
		return compId;
	}
	public void setCompId(long compId) {
		this.compId = compId;
	}

	private String extra = null;
	
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	private long userId = 0;
	
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
}
