/*
 * Values for the SKU title bar filled by SkuModel.getSkuTitleBarVO: picture, title, price,
 * quantity, purchase limit and selection prompt.
 */
package com.taobao.apad.goods.sku.vo;

import android.taobao.common.i.IMTOPDataObject;

/**
 * 选中item info
 * 
 */
public class SkuTitleBarVO implements IMTOPDataObject {
	public String picUrl;
	public String itemTitle;
	public String price;
	public String quantity;
	public int limitCount;
	
	public String unSelectText;
	public boolean isSkuSet;// 是否选择好完整sku
}
