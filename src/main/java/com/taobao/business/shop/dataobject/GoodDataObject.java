/*
 * Holder of item listing fields, each kept as a string that defaults to empty rather than null.
 */
package com.taobao.business.shop.dataobject;

import com.veltara.common.dataobject.ItemDataObject;

public class GoodDataObject extends ItemDataObject {

	public String title = "";
	public String picUrl = "";
	public String auctionId = "";
	public String sold = "";
	public String reservePrice = "";
	public String salePrice = "";
	public String auctionType = "";
	public String hdfk = "";
}
