/*
 * Validation rule holding a required flag as a string rather than a boolean, so readers compare
 * its text.
 */
package com.taobao.business.purchase.dataobject.dynamicdata.validator;

import com.taobao.business.purchase.dataobject.dynamicdata.InputFormatData.Ivalidator;

/**
 * 是否必填
 */
public class RequiredValidator implements Ivalidator {
	public String required;

	public void setRequired(String required) {
		this.required = required;
	}
}
