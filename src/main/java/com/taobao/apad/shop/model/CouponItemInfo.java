/*
 * Holds one coupon's fields. They are copied from a CouponActivityData or read back from a Parcel,
 * so coupons can be passed between Android components, for example inside ShopTopPromtionInfo's
 * typed list. writeToParcel and the Parcel constructor must keep the same order: start time as
 * epoch milliseconds, four strings, end time, then two strings. If the order differs, reads return
 * shifted values.
 */
package com.taobao.apad.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import unnamed.CouponActivityData;
import unnamed.CouponItemInfoCreator;

public class CouponItemInfo implements Parcelable{
	private Date startTime;
	/**
	 * Android reads this static field by name when it rebuilds coupons, as readTypedList does in
	 * ShopTopPromtionInfo. The creator itself is defined in CouponItemInfoCreator.
	 */
	public static final Parcelable.Creator<CouponItemInfo> CREATOR=new CouponItemInfoCreator();
	// 优惠券使用条件
	private String useCondition;
	// 优惠券ID
	private String id;
	// 优惠券名称
	private String name;
	// 每个人领取数量限制
	private String personLimitCount;

	private Date endTime;
	// 剩余优惠券数量
	private String leftCount;
	// 优惠券价值
	private String discount;

	/**
	 * This copies all eight fields one by one from the activity data. None of them are checked for
	 * null here.
	 */
	public CouponItemInfo(CouponActivityData couponActivityData){
		startTime = couponActivityData.getStartTime();
		useCondition = couponActivityData.getUseCondition();
		id =couponActivityData.getId();
		name = couponActivityData.getName();
		personLimitCount =couponActivityData.getPersonLimitCount();
		endTime = couponActivityData.getEndTime();
		leftCount =couponActivityData.getLeftCount();
		discount = couponActivityData.getDiscount();
	}

	public CouponItemInfo(Parcel parcel) {
		// Dates come back from milliseconds since the epoch. A stored 0 becomes the epoch instant,
		// not null.
		startTime = new Date(parcel.readLong());
		useCondition = parcel.readString();
		id =parcel.readString();
		name = parcel.readString();
		personLimitCount =parcel.readString();
		endTime = new Date(parcel.readLong());
		leftCount =parcel.readString();
		discount = parcel.readString();
	}

	/**
	 * This returns 0 because the written fields are only longs and strings, with no file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// startTime and endTime must be non-null, because getTime is called on each. The string
		// fields may be null, since writeString accepts null.
		parcel.writeLong(startTime.getTime());
		parcel.writeString(useCondition);
		parcel.writeString(id);
		parcel.writeString(name);
		parcel.writeString(personLimitCount);
		// The end time has to sit between the personLimitCount and leftCount strings, because that
		// is where the Parcel constructor reads its long.
		parcel.writeLong(endTime.getTime());
		parcel.writeString(leftCount);
		parcel.writeString(discount);
	}


	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public String getUseCondition() {
		return useCondition;
	}

	public void setUseCondition(String useCondition) {
		this.useCondition = useCondition;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPersonLimitCount() {
		return personLimitCount;
	}

	public void setPersonLimitCount(String personLimitCount) {
		this.personLimitCount = personLimitCount;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getLeftCount() {
		return leftCount;
	}

	public void setLeftCount(String leftCount) {
		this.leftCount = leftCount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}
}
