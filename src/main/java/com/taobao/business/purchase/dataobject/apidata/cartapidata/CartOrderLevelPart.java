/*
 * Serializable order-level data: a display part with promotion text and total price, and a hidden
 * part with post, sequence and a map of dynamic values.
 */
package com.taobao.business.purchase.dataobject.apidata.cartapidata;

import java.io.Serializable;
import java.util.Map;

/**
 * 订单级的展示和隐藏数据
 */
public class CartOrderLevelPart implements Serializable {
	public CartOrderDisplayPart cartOrderDisplayPart;
	private CartOrderHiddenData cartOrderHiddenData;

	/**
	 * Both display values are strings, including the total price.
	 */
	public static class CartOrderDisplayPart implements Serializable {
		public String orderPromDesc;
		public String orderTotalPrice;
	}

	/**
	 * Hidden values kept for the order; post is public, while seq and the dynamic map go through
	 * accessors.
	 */
	public static class CartOrderHiddenData implements Serializable {
		public String post;
		private String seq;
		private Map<String, String> dynamicHidden;

		public void setPost(String post) {
			this.post = post;
		}

		public String getSeq() {
			return seq;
		}

		public void setSeq(String seq) {
			this.seq = seq;
		}

		public Map<String, String> getDynamicHidden() {
			return dynamicHidden;
		}

		public void setDynamicHidden(Map<String, String> dynamicHidden) {
			this.dynamicHidden = dynamicHidden;
		}
	}

	public void setCartOrderDisplayPart(CartOrderDisplayPart cartOrderDisplayPart) {
		this.cartOrderDisplayPart = cartOrderDisplayPart;
	}

	public CartOrderHiddenData getCartOrderHiddenData() {
		return cartOrderHiddenData;
	}

	public void setCartOrderHiddenData(CartOrderHiddenData cartOrderHiddenData) {
		this.cartOrderHiddenData = cartOrderHiddenData;
	}
}
