/*
 * Serializable base for result cards; the string cardNo is the only shared field.
 */
package com.cyrarex.kakalib.api.beans;

import java.io.Serializable;

/**
 * 商品信息卡片，cardNo决定卡片类型
 */
public class BaseCard implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cardNo;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
