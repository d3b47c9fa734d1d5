/*
 * Detail item carrying a single picture URL on top of ItemDataObject.
 */
package com.taobao.business.topdetail.dataobject;

import com.veltara.common.dataobject.ItemDataObject;

/**
 * 无线详情中的一张图片
 */
public class WapPicDataObject extends ItemDataObject {
	public String pic_url;
}
