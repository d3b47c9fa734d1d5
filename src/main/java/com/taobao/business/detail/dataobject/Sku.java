package com.taobao.business.detail.dataobject;

import android.taobao.common.i.IMTOPDataObject;

import unnamed.PropItem;

/**
 * 商品的SKU关系表
 * 
 *
 */
public class Sku implements IMTOPDataObject {
	// Sku的清单
	public SkuItem[] skus;
	// 层级信息
	public CasCadeInfo cascadeInfo;
	// 属性对应信息
	public PropItem[] props;
}
