/*
 * Detail item carrying one block of text on top of ItemDataObject.
 */
package com.taobao.business.topdetail.dataobject;

import com.veltara.common.dataobject.ItemDataObject;

/**
 * 无线详情中的一段文字
 */
public class WapTextDataObject extends ItemDataObject {
	public String text;
}
