/*
 * MTOP data object for delivery terms; both firstFee and the deliveryFees list are strings, and a
 * RegionFilter holds the sale regions.
 */
package com.taobao.apad.goods.model.vo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.RegionFilter;

public class GoodsDeliveryVO implements IMTOPDataObject {

	public String title;

	public String firstFee;

	public String deliveryFeeType;

	public String destination;

	public String areaId;

	public RegionFilter saleRegionInfo;

	public List<String> deliveryFees;
}
