/*
 * Card that adds a product title and a picture string to the inherited cardNo.
 */
package com.cyrarex.kakalib.api.beans;

/**
 * 商品卡片（cardNo 1）
 */
public class ProductCard extends BaseCard {

	private static final long serialVersionUID = 1L;
	private String title;
	private String pic;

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
}
