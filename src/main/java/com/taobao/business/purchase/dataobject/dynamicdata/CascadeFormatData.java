/*
 * Cascading dynamic field made of shared fields, a list of options and, for each option, the group
 * of sub-fields that goes with it.
 */
package com.taobao.business.purchase.dataobject.dynamicdata;

import java.util.ArrayList;
import java.util.List;

/**
 * 级联类型：Value的第i项对应subData的第i组下级数据
 */
public class CascadeFormatData extends IPurchaseDynamicData {
	/**
	 * All three lists start empty, so readers can iterate them without null checks.
	 */
	public List<IPurchaseDynamicData> publicData = new ArrayList<IPurchaseDynamicData>();
	public List<Cell> Value = new ArrayList<Cell>();
	public List<IPurchaseDynamicData[]> subData = new ArrayList<IPurchaseDynamicData[]>();
}
