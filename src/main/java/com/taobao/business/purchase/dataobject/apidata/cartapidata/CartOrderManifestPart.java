/*
 * Models one shop's order inside a cart checkout: its cart settings, order-level part, delivery
 * choices and item list, each held in a field with a plain getter and setter. Nothing here is
 * computed or checked, so every field reads null until it is set.
 */
package com.taobao.business.purchase.dataobject.apidata.cartapidata;

import java.io.Serializable;

/**
 * 一个店铺的订单
 */
public class CartOrderManifestPart implements Serializable {
	private CartConfig cartconfig;
	private CartOrderLevelPart cartOrderLevelPart;
	private CartOrderPostPart cartOrderPostPart;
	/**
	 * Items of this shop's order, held as an array that stays null until set.
	 */
	private CartItemManifestPart[] cartItemManifestPartList;

	public CartConfig getCartconfig() {
		return cartconfig;
	}

	public void setCartconfig(CartConfig cartconfig) {
		this.cartconfig = cartconfig;
	}

	public CartOrderLevelPart getCartOrderLevelPart() {
		return cartOrderLevelPart;
	}

	public void setCartOrderLevelPart(CartOrderLevelPart cartOrderLevelPart) {
		this.cartOrderLevelPart = cartOrderLevelPart;
	}

	public CartOrderPostPart getCartOrderPostPart() {
		return cartOrderPostPart;
	}

	public void setCartOrderPostPart(CartOrderPostPart cartOrderPostPart) {
		this.cartOrderPostPart = cartOrderPostPart;
	}

	public CartItemManifestPart[] getCartItemManifestPartList() {
		return cartItemManifestPartList;
	}

	public void setCartItemManifestPartList(CartItemManifestPart[] cartItemManifestPartList) {
		this.cartItemManifestPartList = cartItemManifestPartList;
	}
}
