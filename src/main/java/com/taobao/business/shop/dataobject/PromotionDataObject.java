/*
 * One parsed promotion: string fields default to empty, and couponList holds its coupons, ending
 * in null slots when invalid ones were skipped.
 */
package com.taobao.business.shop.dataobject;

import com.veltara.common.dataobject.ItemDataObject;
import android.taobao.common.i.IMTOPDataObject;

import java.io.Serializable;

public class PromotionDataObject extends ItemDataObject  implements IMTOPDataObject,Serializable{
	public String id = "";
	public String title = "";
	public String shopId = "";
	public String picUrl = "";
	public String couponIds = "";
	public String type = "";
	public String itemIds = "";
	public String catId = "";

	public CouponDataObject[] couponList;
}
