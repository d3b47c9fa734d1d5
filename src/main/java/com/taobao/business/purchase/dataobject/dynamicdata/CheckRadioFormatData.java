/*
 * Single-choice field over the options of SelectFormatData, recording one chosen position.
 */
package com.taobao.business.purchase.dataobject.dynamicdata;

/**
 * radio类型，单选
 */
public class CheckRadioFormatData extends SelectFormatData {
	/**
	 * Starts at -1, outside every option position, so no option counts as chosen until it is set.
	 */
	public int sellectIndex = -1;

	public void setSellectIndex(int sellectIndex) {
		this.sellectIndex = sellectIndex;
	}
}
