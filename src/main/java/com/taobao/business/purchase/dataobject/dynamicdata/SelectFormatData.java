/*
 * Selectable field whose options are an array of Cell objects; the radio and checkbox fields
 * extend it.
 */
package com.taobao.business.purchase.dataobject.dynamicdata;

/**
 * select类型
 */
public class SelectFormatData extends IPurchaseDynamicData {
	private Cell[] cell;

	public Cell[] getCell() {
		return cell;
	}

	public void setCell(Cell[] cell) {
		this.cell = cell;
	}
}
