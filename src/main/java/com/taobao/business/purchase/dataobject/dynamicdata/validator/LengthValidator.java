/*
 * Validation rule holding a maximum input length as a string, which a reader must parse before
 * comparing.
 */
package com.taobao.business.purchase.dataobject.dynamicdata.validator;

import com.taobao.business.purchase.dataobject.dynamicdata.InputFormatData.Ivalidator;

/**
 * 长度上限
 */
public class LengthValidator implements Ivalidator {
	public String maxLength;

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
}
