/*
 * Item details shown with a sub-order rating: picture URL, title, price and SKU text, all as
 * strings.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosAuctionInfo implements IMTOPDataObject {
	private String auctionPicUrl;
	private String auctionTitle;
	/**
	 * The price stays text here, so any arithmetic needs the caller to parse it.
	 */
	private String auctionPrice;
	/**
	 * Null until set; display code should allow for an absent SKU description.
	 */
	private String skuInfo;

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
	public String getAuctionPrice() {
		return auctionPrice;
	}
	public void setAuctionPrice(String auctionPrice) {
		this.auctionPrice = auctionPrice;
	}
	public String getSkuInfo() {
		return skuInfo;
	}
	public void setSkuInfo(String skuInfo) {
		this.skuInfo = skuInfo;
	}
}
