/*
 * Parameters for com.taobao.search.api.getCatInfoInShop version 1.0: a seller id and a shop id,
 * both Strings. It extends XRequest. Unlike the tao requests, it keeps the API name, version and
 * the NEED_ECODE and NEED_SESSION flags as private instance fields with setters, so any single
 * request object can change them. Both flags start false.
 */
package cyvolor.com.taobao.search.api.getCatInfoInShop;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询店铺内宝贝分类
 */
public class ComTaobaoSearchApiGetCatInfoInShopRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "com.taobao.search.api.getCatInfoInShop";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	private String sellerId;
	private String shopId;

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
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
