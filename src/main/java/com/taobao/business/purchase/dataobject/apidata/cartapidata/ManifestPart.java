/*
 * Carries the data shared by every shop order in a cart checkout, split into a hidden-data object
 * and a hidden-part object.
 */
package com.taobao.business.purchase.dataobject.apidata.cartapidata;

import java.io.Serializable;

/**
 * 全部订单的公共部分
 */
public class ManifestPart implements Serializable {
	private CartAllOrderHiddenData cartAllOrderHiddenData;
	/**
	 * This field is public and has only a setter, so it is read through the field itself.
	 */
	public CartAllOrderHiddenPart cartAllOrderHiddenPart;

	public CartAllOrderHiddenData getCartAllOrderHiddenData() {
		return cartAllOrderHiddenData;
	}

	public void setCartAllOrderHiddenData(CartAllOrderHiddenData cartAllOrderHiddenData) {
		this.cartAllOrderHiddenData = cartAllOrderHiddenData;
	}

	public void setCartAllOrderHiddenPart(CartAllOrderHiddenPart cartAllOrderHiddenPart) {
		this.cartAllOrderHiddenPart = cartAllOrderHiddenPart;
	}
}
