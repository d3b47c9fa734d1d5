/*
 * Carries the display fields of one rated item: id, SKU text, title, picture URL, price and an
 * upload-allowed value. All of them are strings stored and returned unchanged by plain accessors.
 */
package cyvolor.com.tao.mtop.order.getOrderRateInfo;

import android.taobao.common.i.IMTOPDataObject;

public class AuctionInfo implements IMTOPDataObject {

	private String auctionId;
	private String skuInfo;
	private String auctionTitle;
	private String auctionPicUrl;
	/**
	 * The price stays as text and is never parsed here, so any formatting comes through exactly as
	 * it was set.
	 */
	private String auctionPrice;
	/**
	 * A string rather than a boolean, so its meaning depends on how callers read the text.
	 */
	private String upPicAllowed;

	public String getUpPicAllowed() {
		return upPicAllowed;
	}

	public void setUpPicAllowed(String upPicAllowed) {
		this.upPicAllowed = upPicAllowed;
	}

	public String getAuctionPrice() {
		return auctionPrice;
	}

	public void setAuctionPrice(String auctionPrice) {
		this.auctionPrice = auctionPrice;
	}

	public String getAuctionPicUrl() {
		return auctionPicUrl;
	}

	public void setAuctionPicUrl(String auctionPicUrl) {
		this.auctionPicUrl = auctionPicUrl;
	}

	public String getAuctionTitle() {
		return auctionTitle;
	}

	public void setAuctionTitle(String auctionTitle) {
		this.auctionTitle = auctionTitle;
	}

	public String getSkuInfo() {
		return skuInfo;
	}

	public void setSkuInfo(String skuInfo) {
		this.skuInfo = skuInfo;
	}

	public String getAuctionId() {
		return auctionId;
	}

	public void setAuctionId(String auctionId) {
		this.auctionId = auctionId;
	}
}
