/*
 * Top-level result of a cart checkout query: the delivery address, one order part per shop and the
 * part shared by all orders, plus an error code and error text.
 */
package com.taobao.business.purchase.dataobject.apidata.cartapidata;

import com.taobao.business.delivery.dataobject.DeliveryInfo;

import java.io.Serializable;

/**
 * 购物车下单确认数据；请求失败时只有错误码和错误信息
 */
public class CartPurchaseData implements Serializable {
	private DeliveryInfo addressPart;
	private CartOrderManifestPart[] cartOrderManifestPartList;
	private ManifestPart manifestPart;
	/**
	 * The error fields are public and have setters but no getters, so readers use the fields
	 * directly; they stay null unless set.
	 */
	public String err_code;
	public String err_info;

	public DeliveryInfo getAddressPart() {
		return addressPart;
	}

	public void setAddressPart(DeliveryInfo addressPart) {
		this.addressPart = addressPart;
	}

	public CartOrderManifestPart[] getCartOrderManifestPartList() {
		return cartOrderManifestPartList;
	}

	public void setCartOrderManifestPartList(CartOrderManifestPart[] cartOrderManifestPartList) {
		this.cartOrderManifestPartList = cartOrderManifestPartList;
	}

	public ManifestPart getManifestPart() {
		return manifestPart;
	}

	public void setManifestPart(ManifestPart manifestPart) {
		this.manifestPart = manifestPart;
	}

	public void setErr_code(String err_code) {
		this.err_code = err_code;
	}

	public void setErr_info(String err_info) {
		this.err_info = err_info;
	}
}
