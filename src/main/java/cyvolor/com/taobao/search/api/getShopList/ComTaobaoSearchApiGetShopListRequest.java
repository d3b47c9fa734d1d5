/*
 * Parameters for com.taobao.search.api.getShopList version 1.0, a shop search: query q, sort,
 * retItem and loc, all Strings. It extends XRequest and keeps the API name, version and the
 * NEED_ECODE and NEED_SESSION flags as changeable instance fields, both starting false, so a
 * caller can change them on any single request.
 */
package cyvolor.com.taobao.search.api.getShopList;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 搜索店铺
 */
public class ComTaobaoSearchApiGetShopListRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "com.taobao.search.api.getShopList";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	private String q;
	private String sort;
	private String retItem;
	private String loc;
	private int currentPage;
	private int pageSize;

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
	public String getQ() {
		return q;
	}
	public void setQ(String q) {
		this.q = q;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getRetItem() {
		return retItem;
	}
	public void setRetItem(String retItem) {
		this.retItem = retItem;
	}
	public String getLoc() {
		return loc;
	}
	public void setLoc(String loc) {
		this.loc = loc;
	}
}
