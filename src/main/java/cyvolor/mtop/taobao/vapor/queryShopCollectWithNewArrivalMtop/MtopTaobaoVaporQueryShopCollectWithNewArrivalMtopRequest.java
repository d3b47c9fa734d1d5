/*
 * Holds the parameters for one call to the mtop.taobao.vapor.queryShopCollectWithNewArrivalMtop
 * API at version 1.0, with the NEED_ECODE and NEED_SESSION flags both true unless changed. Every
 * field is private behind a plain getter and setter that neither checks nor converts its value, so
 * the API name and version can also be changed on any one object.
 */
package cyvolor.mtop.taobao.vapor.queryShopCollectWithNewArrivalMtop;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopRequest extends XRequest implements IMTOPDataObject{
	/**
	 * The API name and version are instance fields, not constants, so each request object carries
	 * its own copy.
	 */
	private String API_NAME = "mtop.taobao.vapor.queryShopCollectWithNewArrivalMtop";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * shopType, page and pageSize stay 0, and category, appInfo and tag stay null, until their
	 * setters are called.
	 */
	private String category = null;
	private long shopType = 0;
	private long page = 0;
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
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public long getShopType() {
		return shopType;
	}
	public void setShopType(long shopType) {
		this.shopType = shopType;
	}
	public long getPage() {
		return page;
	}
	public void setPage(long page) {
		this.page = page;
	}
	private String appInfo = null;
	public String getAppInfo() {
		return appInfo;
	}
	public void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}
	private String tag = null;
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	private long pageSize = 0;
	public long getPageSize() {
		return pageSize;
	}
	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

}
