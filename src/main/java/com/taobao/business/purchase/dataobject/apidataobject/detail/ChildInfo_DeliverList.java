/*
 * Pairs a delivery address with the postage options available for it; each option gives a
 * description, a price and a shipping value as strings.
 */
package com.taobao.business.purchase.dataobject.apidataobject.detail;

import com.taobao.business.delivery.dataobject.DeliveryInfo;

import java.io.Serializable;

/**
 * 收货地址及其可选的运费
 */
public class ChildInfo_DeliverList implements Serializable {
	public DeliveryInfo address;
	public Postage[] postage;

	/**
	 * One postage option; its price stays a string, so any arithmetic needs parsing by the reader.
	 */
	public static class Postage implements Serializable {
		public String desc;
		public String price;
		public String shipping;

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setShipping(String shipping) {
			this.shipping = shipping;
		}
	}

	public void setAddress(DeliveryInfo address) {
		this.address = address;
	}

	public void setPostage(Postage[] postage) {
		this.postage = postage;
	}
}
