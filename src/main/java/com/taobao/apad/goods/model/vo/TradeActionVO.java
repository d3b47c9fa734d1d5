/*
 * ItemDetail extended with a buy request: buy type, H5 purchase URL, option map, quantity and area
 * id, declared Parcelable.
 */
package com.taobao.apad.goods.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import unnamed.ItemDetail;

public class TradeActionVO extends ItemDetail implements Parcelable {

	/**
	 * Codes for mBuyType; 1, 2, 4 and 8 are each a distinct bit.
	 */
	public static final int JU_BUY = 1;

	public static final int SECKILL_BUY = 2;// 秒杀

	public static final int H5_BUY = 4;// H5购物

	public static final int NORMAL_BUY = 8;// 普通购物

	public int mBuyType;// 购物类型

	public String mH5buyUrl;// 如果是H5购物那需要一个购物链接

	public Map<String, String> options;

	public int buyNum;// 购买数目

	public String mAreaId;// 地址信息

	/**
	 * Returns 0, so no special contents flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {

	}
}
