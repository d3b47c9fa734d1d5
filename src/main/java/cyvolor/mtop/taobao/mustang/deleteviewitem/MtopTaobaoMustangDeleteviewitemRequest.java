/*
 * Request object for removing an item from the browsing footprint: call settings kept in instance
 * fields, then item id, time, wangwang and email parameters.
 */
package cyvolor.mtop.taobao.mustang.deleteviewitem;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 删除浏览足迹中的宝贝
 */
public class MtopTaobaoMustangDeleteviewitemRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.taobao.mustang.deleteviewitem";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	/**
	 * Defaults to true while NEED_ECODE stays false; each setter changes only this instance.
	 */
	private boolean NEED_SESSION = true;
	private String itemId;
	/**
	 * Kept as text, and no format is checked here.
	 */
	private String time;
	/**
	 * Named wangwang as it stands; like email below, it is null until set and stored as given.
	 */
	private String wangwang;
	private String email;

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
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getWangwang() {
		return wangwang;
	}
	public void setWangwang(String wangwang) {
		this.wangwang = wangwang;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
