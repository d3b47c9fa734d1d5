/*
 * MTOP data object for one goods item; price and counts such as sold quantity, favourites and
 * evaluations are Strings, while quantity is a nullable Long.
 */
package com.taobao.apad.goods.model.vo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GoodsItemVO implements IMTOPDataObject {

	public String[] picsPath;

	public String price;

	public String itemNumId;

	// 商品详情地址
	public String itemUrl;

	public String totalSoldQuantity;

	// 地址
	public String location;

	// 标题
	public String title;

	// 收藏数
	public String favcount;

	// 是否是良品
	public String stuffStatus;

	// 评价数
	public String evaluateCount;

	public Long quantity;

	public String itemStatus;

	public boolean sku;

}
