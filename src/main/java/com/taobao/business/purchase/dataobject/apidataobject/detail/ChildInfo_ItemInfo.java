/*
 * Describes the item being ordered, for display: title, picture, price and promotional price,
 * quantity, SKU text and seller nick, each stored as a string with a setter.
 */
package com.taobao.business.purchase.dataobject.apidataobject.detail;

import java.io.Serializable;

/**
 * 下单宝贝信息
 */
public class ChildInfo_ItemInfo implements Serializable {
	public String title;
	public String picUrl;
	/**
	 * Prices and quantity are strings, so a caller comparing price with promPrice must parse them
	 * first.
	 */
	public String price;
	public String promPrice;
	public String quantity;
	public String skuDesc;
	public String sellerNick;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPromPrice(String promPrice) {
		this.promPrice = promPrice;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setSkuDesc(String skuDesc) {
		this.skuDesc = skuDesc;
	}

	public void setSellerNick(String sellerNick) {
		this.sellerNick = sellerNick;
	}
}
