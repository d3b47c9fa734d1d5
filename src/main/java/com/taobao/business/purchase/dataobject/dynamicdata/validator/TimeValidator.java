/*
 * Time validation rule holding lower and upper bounds and their format as strings, parallel to the
 * date rule; it does no checking itself.
 */
package com.taobao.business.purchase.dataobject.dynamicdata.validator;

import com.taobao.business.purchase.dataobject.dynamicdata.InputFormatData.Ivalidator;

/**
 * 时间须在early与late之间，format为时间格式
 */
public class TimeValidator implements Ivalidator {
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
