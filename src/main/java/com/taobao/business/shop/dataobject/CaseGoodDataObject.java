/*
 * Adds one flag to GoodDataObject, which is true for a newly created entry.
 */
package com.taobao.business.shop.dataobject;

/**
 * 橱窗宝贝，isGood为false的一项是橱窗标题
 */
public class CaseGoodDataObject extends GoodDataObject {
	public boolean isGood = true;
}
