/*
 * MTOP data object for one price line: price text, promotion name, name, prepay price and two tip
 * lists, styled by displayType.
 */
package com.taobao.apad.goods.model.vo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.TipContent;

public class GoodsPriceVO implements IMTOPDataObject {

	public String price;

	/**
	 * 促销文案
	 */
	public String promoName;

	/**
	 * Allowed displayType values; a new object starts at DEL.
	 */
	public static final int HIGH_LIGHT = 1;

	public static final int COMMON = 2;

	public static final int DEL = 3;

	public int displayType = DEL; // 展示效果
	/*1高亮，2灰色，3灰色删除线*/

	public List<TipContent> tips;

	public List<TipContent> tips2;

	//名字
	public String name;

	public String prePayPrice;
	
	
}
