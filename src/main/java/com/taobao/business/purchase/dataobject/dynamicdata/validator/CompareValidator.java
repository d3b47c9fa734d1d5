/*
 * Validation rule tying an input to another input named by equalTo; the rule only stores that name
 * and leaves the matching to its reader.
 */
package com.taobao.business.purchase.dataobject.dynamicdata.validator;

import com.taobao.business.purchase.dataobject.dynamicdata.InputFormatData.Ivalidator;

/**
 * 须与equalTo所指的输入一致
 */
public class CompareValidator implements Ivalidator {
	public String equalTo;

	public void setEqualTo(String equalTo) {
		this.equalTo = equalTo;
	}
}
