/*
 * Multi-select field that keeps the options of SelectFormatData and records which of them are
 * chosen.
 */
package com.taobao.business.purchase.dataobject.dynamicdata;

import java.util.ArrayList;
import java.util.List;

/**
 * checkbox类型，可多选
 */
public class CheckBoxFormatData extends SelectFormatData {
	private List<Integer> sellectIndexList = new ArrayList<Integer>();

	/**
	 * Returns the list itself, not a copy, so adding or removing positions changes the stored
	 * selection.
	 */
	public List<Integer> getSellectIndexList() {
		return sellectIndexList;
	}
}
