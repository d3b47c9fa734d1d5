/*
 * Holds the inputs of a call to com.taobao.favorite.api.deleteCollect, version "*" with both flags
 * true, as mutable fields with plain getters and setters.
 */
package cyvolor.com.taobao.favorite.api.deleteCollect;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoFavoriteApiDeleteCollectRequest extends XRequest implements
		IMTOPDataObject {

	private String API_NAME = "com.taobao.favorite.api.deleteCollect";
	private String VERSION = "*";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * The only call-specific field starts null, unlike the empty-string defaults of the
	 * getUserInfo and addCollect requests, so getInfoId returns null until setInfoId runs.
	 */
	private String infoId = null;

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

	public String getInfoId() {
		return this.infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

}
