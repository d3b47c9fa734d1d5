/*
 * Holds the delivery options of one shop order, together with two positions into that list: one
 * for the default choice and one for the current choice.
 */
package com.taobao.business.purchase.dataobject.apidata.cartapidata;

import java.io.Serializable;

/**
 * 运送方式列表及默认、当前选中的序号
 */
public class CartOrderPostPart implements Serializable {
	/**
	 * Both indices start at 0, and nothing here checks that they fall inside
	 * orderPostInfoPartList.
	 */
	private int defaultPostIndex;
	private int currentPostIndex;
	private PostInfo[] orderPostInfoPartList;

	public int getdefaultPostIndex() {
		return defaultPostIndex;
	}

	public void setdefaultPostIndex(int defaultPostIndex) {
		this.defaultPostIndex = defaultPostIndex;
	}

	public int getCurrentPostIndex() {
		return currentPostIndex;
	}

	public void setCurrentPostIndex(int currentPostIndex) {
		this.currentPostIndex = currentPostIndex;
	}

	public PostInfo[] getOrderPostInfoPartList() {
		return orderPostInfoPartList;
	}

	public void setOrderPostInfoPartList(PostInfo[] orderPostInfoPartList) {
		this.orderPostInfoPartList = orderPostInfoPartList;
	}
}
