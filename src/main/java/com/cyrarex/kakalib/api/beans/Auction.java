/*
 * Serializable bean for one price quote, with price, title and lowest flag all kept as strings.
 */
package com.cyrarex.kakalib.api.beans;

import java.io.Serializable;

/**
 * 一个商品报价
 */
public class Auction implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stored as text, so numeric comparison needs parsing by the reader.
	 */
	private String price;
	private String title;
	/** "1" 为最低价 */
	private String lowest;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLowest() {
		return lowest;
	}

	public void setLowest(String lowest) {
		this.lowest = lowest;
	}
}
