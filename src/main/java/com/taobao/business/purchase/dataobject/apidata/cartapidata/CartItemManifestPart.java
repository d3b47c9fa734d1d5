/*
 * Serializable item entry split into three nested parts: display text for the item, a string map
 * of hidden data, and hidden identifiers with the old price.
 */
package com.taobao.business.purchase.dataobject.apidata.cartapidata;

import java.io.Serializable;
import java.util.Map;

/**
 * 订单中的一件宝贝
 */
public class CartItemManifestPart implements Serializable {
	public CartItemDisplayPart cartItemDisplayPart;
	private CartItemHiddenData cartItemHiddenData;
	public CartItemHiddenPart cartItemHiddenPart;

	/**
	 * Values shown for the item, all kept as strings.
	 */
	public static class CartItemDisplayPart implements Serializable {
		public String title;
		public String pic;
		public String promPrice;
		public String quantity;
		public String skuInfo;
	}

	/**
	 * Free-form key/value pairs; null until set.
	 */
	public static class CartItemHiddenData implements Serializable {
		public Map<String, String> dataMap;
	}

	/**
	 * Identifiers for the cart entry, item and sku, plus the earlier price.
	 */
	public static class CartItemHiddenPart implements Serializable {
		public String cartId;
		public String itemId;
		public String skuId;
		public String oldPrice;
	}

	public void setCartItemDisplayPart(CartItemDisplayPart cartItemDisplayPart) {
		this.cartItemDisplayPart = cartItemDisplayPart;
	}

	public CartItemHiddenData getCartItemHiddenData() {
		return cartItemHiddenData;
	}

	public void setCartItemHiddenData(CartItemHiddenData cartItemHiddenData) {
		this.cartItemHiddenData = cartItemHiddenData;
	}

	public void setCartItemHiddenPart(CartItemHiddenPart cartItemHiddenPart) {
		this.cartItemHiddenPart = cartItemHiddenPart;
	}
}
