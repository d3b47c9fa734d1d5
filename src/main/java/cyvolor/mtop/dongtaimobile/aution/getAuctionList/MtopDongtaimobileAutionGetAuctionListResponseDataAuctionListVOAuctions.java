/*
 * One auction entry: a numeric item id, a picture URL and two prices held as long values.
 */
package cyvolor.mtop.dongtaimobile.aution.getAuctionList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDongtaimobileAutionGetAuctionListResponseDataAuctionListVOAuctions implements IMTOPDataObject {
	/**
	 * Primitive longs read 0 until set, so a missing value looks the same as a real zero.
	 */
	private long itemId;
	private String pictUrl;
	/**
	 * No unit or scale is applied here; callers format it.
	 */
	private long price;
	private long purchasePrice;

	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	public String getPictUrl() {
		return pictUrl;
	}
	public void setPictUrl(String pictUrl) {
		this.pictUrl = pictUrl;
	}
	public long getPrice() {
		return price;
	}
	public void setPrice(long price) {
		this.price = price;
	}
	public long getPurchasePrice() {
		return purchasePrice;
	}
	public void setPurchasePrice(long purchasePrice) {
		this.purchasePrice = purchasePrice;
	}
}
