/*
 * Holds the inputs of a call to com.taobao.favorite.api.addCollect, version "*" with both flags
 * true, as mutable fields with getters and setters and no validation.
 */
package cyvolor.com.taobao.favorite.api.addCollect;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoFavoriteApiAddCollectRequest extends XRequest implements
		IMTOPDataObject {

	private String API_NAME = "com.taobao.favorite.api.addCollect";
	private String VERSION = "*";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * type starts null while itemId starts empty, so an unset type is found by a null check and an
	 * unset itemId by an empty check.
	 */
	private String type = null;
	private String itemId = "";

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

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getItemId() {
		return this.itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

}
