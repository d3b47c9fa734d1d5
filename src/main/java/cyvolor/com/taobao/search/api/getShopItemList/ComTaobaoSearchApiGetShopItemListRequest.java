/*
 * Parameters for com.taobao.search.api.getShopItemList version 1.0, a search for items inside one
 * shop: uid, numeric shopId, catId, query q, sort, and paging through currentPage and pageSize. It
 * extends XRequest and keeps the API name, version and the NEED_ECODE and NEED_SESSION flags as
 * changeable instance fields, with both flags starting false.
 */
package cyvolor.com.taobao.search.api.getShopItemList;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 店铺内搜索宝贝
 */
public class ComTaobaoSearchApiGetShopItemListRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "com.taobao.search.api.getShopItemList";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	private String uid;
	/**
	 * Here shopId is a long, while the category-in-shop request keeps shopId as a String.
	 */
	private long shopId;
	private String catId;
	private String q;
	private String sort;
	/**
	 * The paging fields are longs and read as 0 until set; the response returns currentPage and
	 * pageSize as Strings.
	 */
	private long currentPage;
	private long pageSize;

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
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public long getShopId() {
		return shopId;
	}
	public void setShopId(long shopId) {
		this.shopId = shopId;
	}
	public String getCatId() {
		return catId;
	}
	public void setCatId(String catId) {
		this.catId = catId;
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
	public long getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}
	public long getPageSize() {
		return pageSize;
	}
	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}
}
