/*
 * Validation rule holding lower and upper numeric bounds as strings; it only stores them, so
 * parsing and comparing are left to its reader.
 */
package com.taobao.business.purchase.dataobject.dynamicdata.validator;

import com.taobao.business.purchase.dataobject.dynamicdata.InputFormatData.Ivalidator;

/**
 * 数值范围
 */
public class NumberValidator implements Ivalidator {
	public String maxNumber;
	public String minNumber;

	public void setMaxNumber(String maxNumber) {
		this.maxNumber = maxNumber;
	}

	public void setMinNumber(String minNumber) {
		this.minNumber = minNumber;
	}
}
