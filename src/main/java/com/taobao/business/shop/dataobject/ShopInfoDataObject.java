/*
 * Flat record of a shop's details; every field is a public string that defaults to the empty
 * string, so unset values read as "" rather than null.
 */
package com.taobao.business.shop.dataobject;

import java.io.Serializable;

/**
 * 店铺信息，字段均为服务端返回的字符串
 */
public class ShopInfoDataObject implements Serializable {
	public String id = "";
	public String title = "";
	/**
	 * isMall is a string, not a boolean, so readers compare its text.
	 */
	public String isMall = "";
	public String nick = "";
	public String sellerId = "";
	public String rateSum = "";
	public String rankType = "";
	public String rankNum = "";
	public String collectorCount = "";
	public String starts = "";
	public String productCount = "";
	public String wapIcon = "";
	public String picUrl = "";
	public String prov = "";
	public String city = "";
	public String phone = "";
	public String phoneExt = "";
	/** 店铺评分 */
	public String merchandisScore = "";
	public String mg = "";
	public String serviceScore = "";
	public String sg = "";
	public String consignmentScore = "";
	public String cg = "";
	public String sellerGoodPercent = "";
}
