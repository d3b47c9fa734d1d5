/*
 * Keeps the hidden order parameters of a purchase page as strings: item, SKU, quantity, external
 * order id and insurance data. It also holds a map of raw keys to values.
 */
package com.taobao.business.purchase.dataobject.apidataobject.detail;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 隐藏参数，hidden保存全部原始键值
 */
public class ChildInfo_Hidden implements Serializable {
	public String itemId;
	public String skuId;
	public String quantity;
	public String outOrderId;
	public String insureData;
	/**
	 * A mutable HashMap assigned by reference through setHidden; the object keeps whatever map it
	 * is given.
	 */
	public HashMap<String, String> hidden;

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setOutOrderId(String outOrderId) {
		this.outOrderId = outOrderId;
	}

	public void setInsureData(String insureData) {
		this.insureData = insureData;
	}

	public void setHidden(HashMap<String, String> hidden) {
		this.hidden = hidden;
	}
}
