/*
 * Serializable result of a barcode lookup: a status code, the search keyword, the barcode itself
 * and a list of cards.
 */
package com.cyrarex.kakalib.api.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 条码查询结果
 */
public class BarcodeResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 0 成功，2 正在更新 */
	private String resultCode;
	private String keyword;
	private String barcode;
	/**
	 * Declared as BaseCard, so entries can be any card subclass, and reading subclass fields needs
	 * an instanceof check and a cast.
	 */
	private List<BaseCard> cardList;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public List<BaseCard> getCardList() {
		return cardList;
	}

	public void setCardList(List<BaseCard> cardList) {
		this.cardList = cardList;
	}
}
