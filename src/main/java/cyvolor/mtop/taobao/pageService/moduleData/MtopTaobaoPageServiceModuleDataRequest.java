/*
 * Describes the pageService moduleData call, which has the same component id and extra string as
 * the render variant but no user id. NEED_SESSION starts true and NEED_ECODE false.
 */
package cyvolor.mtop.taobao.pageService.moduleData;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoPageServiceModuleDataRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.taobao.pageService.moduleData";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;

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
	 * Defaults to 0, with extra defaulting to null, unless set before the request is used.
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
}
