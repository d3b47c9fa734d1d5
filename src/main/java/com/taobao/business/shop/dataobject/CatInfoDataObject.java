package com.taobao.business.shop.dataobject;

import com.veltara.common.dataobject.ItemDataObject;

/**
 * Shop category; childInfo stays null when it has no subcategories.
 */
public class CatInfoDataObject extends ItemDataObject {
	/** 类目ID */
	public String id = "";
	/** 类目名称 */
	public String name = "";
	/** 类目图标URL */
	public String imagePath = "";

	/** 子类目列表 */
	public CatInfoDataObject[] childInfo;

	/** ID of the parent category */
	public String parID = "";
	
}
