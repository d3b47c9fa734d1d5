/*
 * Search-result item whose setters use server-side names; several of them write into fields
 * inherited from GoodDataObject instead of fields of their own.
 */
package com.taobao.business.shop.dataobject;

/**
 * 店铺内搜索到的宝贝，带所在店铺和排序方式
 */
public class SearchGoodDataObject extends GoodDataObject {
	/**
	 * Each field starts as an empty string, so an unset value reads as "" rather than null.
	 */
	public String shopId = "";
	public String shopTitle = "";
	public String currentSort = "";
	public String auctionUrl = "";

	public void setShopID(String shopId) {
		this.shopId = shopId;
	}

	public void setShopTitle(String shopTitle) {
		this.shopTitle = shopTitle;
	}

	public void setCurrentSort(String currentSort) {
		this.currentSort = currentSort;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPic_url(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSold_count(String sold) {
		this.sold = sold;
	}

	/**
	 * The price goes into the inherited reservePrice field.
	 */
	public void setPrice(String price) {
		this.reservePrice = price;
	}

	public void setAuction_url(String auctionUrl) {
		this.auctionUrl = auctionUrl;
	}
}
