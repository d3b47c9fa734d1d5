/*
 * Date validation rule holding lower and upper bounds and their format, all as strings; it only
 * stores them and does no checking itself.
 */
package com.taobao.business.purchase.dataobject.dynamicdata.validator;

import com.taobao.business.purchase.dataobject.dynamicdata.InputFormatData.Ivalidator;

/**
 * 日期须在early与late之间，format为日期格式
 */
public class DateValidator implements Ivalidator {
	public String early;
	public String late;
	public String format;

	public void setEarly(String early) {
		this.early = early;
	}

	public void setLate(String late) {
		this.late = late;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
