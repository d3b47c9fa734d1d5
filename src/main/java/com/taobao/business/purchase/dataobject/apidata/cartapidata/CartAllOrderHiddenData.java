/*
 * Serializable holder for two string values that cover all orders, the cart ids and the order
 * info, each with a getter and setter.
 */
package com.taobao.business.purchase.dataobject.apidata.cartapidata;

import java.io.Serializable;

/**
 * 全部订单的隐藏参数
 */
public class CartAllOrderHiddenData implements Serializable {
	private String cartIds;
	private String orderInfoString;

	public String getCartIds() {
		return cartIds;
	}

	public void setCartIds(String cartIds) {
		this.cartIds = cartIds;
	}

	public String getOrderInfoString() {
		return orderInfoString;
	}

	public void setOrderInfoString(String orderInfoString) {
		this.orderInfoString = orderInfoString;
	}
}
