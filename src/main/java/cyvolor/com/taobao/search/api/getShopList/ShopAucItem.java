/*
 * One item shown for a shop: a numeric id, a picture URL and a price.
 */
package cyvolor.com.taobao.search.api.getShopList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShopAucItem implements IMTOPDataObject {
	/**
	 * A primitive long, so it reads 0 until set instead of null.
	 */
	private long nid;
	private String pict_url;
	/**
	 * Text, not a number; any parsing or formatting is left to callers.
	 */
	private String reserve_price;

	public long getNid() {
		return nid;
	}
	public void setNid(long nid) {
		this.nid = nid;
	}
	public String getPict_url() {
		return pict_url;
	}
	public void setPict_url(String pict_url) {
		this.pict_url = pict_url;
	}
	public String getReserve_price() {
		return reserve_price;
	}
	public void setReserve_price(String reserve_price) {
		this.reserve_price = reserve_price;
	}
}
