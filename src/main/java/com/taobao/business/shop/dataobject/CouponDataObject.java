/*
 * Field holder that the coupon and promotion parsers fill from JSON; each text field starts as an
 * empty string, and status starts at NORMAl.
 */
package com.taobao.business.shop.dataobject;

import com.veltara.common.dataobject.ItemDataObject;

public class CouponDataObject extends ItemDataObject {

	public static enum COUPON_STATS{NORMAl,WAITING,DONE}; 
	public COUPON_STATS status = COUPON_STATS.NORMAl;
	
	public String id = "";
	public String name = "";
	public String discount = "";
	public String endTime = "";
	public String startTime = "";
	public String useCondition = "";
	public String leftCount = "";
	public String personLimitCount = "";
	
}
