/*
 * Extends the barcode lookup result with title, picture and price. It adds checks for a success
 * code of "0", a nonempty keyword and a positive price.
 */
package com.cyrarex.kakalib.api.beans;

import android.text.TextUtils;

/**
 * 条码查询淘宝商品的结果
 */
public class TBBarcodeResult extends BarcodeResult {

	private static final long serialVersionUID = 1L;
	private String title;
	private String pic;
	private String price;

	public boolean isSuccess() {
		return "0".equals(getResultCode());
	}

	public boolean hasKeyWord() {
		return !TextUtils.isEmpty(getKeyword());
	}

	/**
	 * 价格大于0时才算有价格
	 */
	public boolean hasAnyPrice() {
		try {
			// Null or non-numeric text throws and counts as having no price. For example, "0" and
			// "abc" both give false, while "9.9" gives true.
			return Float.parseFloat(price) > 0;
		} catch (Exception e) {
			return false;
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
