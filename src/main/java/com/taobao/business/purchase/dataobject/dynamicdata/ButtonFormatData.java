/*
 * Dynamic field carrying a single string value; the input, label and check-button fields extend
 * it.
 */
package com.taobao.business.purchase.dataobject.dynamicdata;

/**
 * button类型
 */
public class ButtonFormatData extends IPurchaseDynamicData {
	public String value;

	public void setValue(String value) {
		this.value = value;
	}
}
