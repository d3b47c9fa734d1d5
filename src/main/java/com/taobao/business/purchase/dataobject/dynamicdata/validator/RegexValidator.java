/*
 * Validation rule holding a regular expression as a string; compiling and matching it are left to
 * its reader.
 */
package com.taobao.business.purchase.dataobject.dynamicdata.validator;

import com.taobao.business.purchase.dataobject.dynamicdata.InputFormatData.Ivalidator;

/**
 * 须匹配的正则表达式
 */
public class RegexValidator implements Ivalidator {
	public String regexp;

	public void setRegexp(String regexp) {
		this.regexp = regexp;
	}
}
