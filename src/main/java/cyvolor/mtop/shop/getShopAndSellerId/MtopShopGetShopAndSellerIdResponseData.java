/*
 * Holds a shop id and a seller id as strings; either can be null if only the other was set.
 */
package cyvolor.mtop.shop.getShopAndSellerId;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopShopGetShopAndSellerIdResponseData implements IMTOPDataObject {
	private String shopId;
	private String sellerId;

	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
}
