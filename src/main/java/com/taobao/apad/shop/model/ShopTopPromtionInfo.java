/*
 * Holds one shop promotion: shop and activity identifiers, title, picture URL, item fields and its
 * coupons. It is built from a PromotionItem, which turns each CouponActivityData into a
 * CouponItemInfo, or rebuilt from a Parcel. writeToParcel and the Parcel constructor keep the same
 * order: eight strings, then the coupon list.
 */
package com.taobao.apad.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.CouponActivityData;
import unnamed.PromotionItem;
import unnamed.ShopTopPromotionInfoCreator;

public class ShopTopPromtionInfo implements Parcelable {

	/**
	 * Android reads this static field by name when unparcelling. Its logic is defined in
	 * ShopTopPromotionInfoCreator.
	 */
	public static final Parcelable.Creator<ShopTopPromtionInfo> CREATOR=new ShopTopPromotionInfoCreator();
	// 店铺信息
	private String shopId;
	// 活动名称
	private String activityTitle;
	// 图片Url
	private String picUrl;
	// 商品类型
	private String type;
	// 商品ID列表
	private String itemIds;
	// 商品数目
	private String itemCount;
	// 类目
	private String catId;
	// 活动Id
	private String activityIds;
	// 优惠券列表
	private List<CouponItemInfo> coupons;




	/**
	 * This returns 0 because neither the strings nor the coupon list carry file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(shopId);
		parcel.writeString(activityTitle);
		parcel.writeString(picUrl);
		parcel.writeString(type);
		parcel.writeString(itemIds);
		parcel.writeString(itemCount);
		parcel.writeString(catId);
		parcel.writeString(activityIds);
		// writeTypedList writes each coupon through CouponItemInfo.writeToParcel, so each coupon
		// must meet that method's rule of non-null dates. It must stay last, because the
		// constructor reads the list after the eight strings.
		parcel.writeTypedList(coupons);
	}

	public String getmShopId() {
		return shopId;
	}

	public void setmShopId(String mShopId) {
		this.shopId = mShopId;
	}

	public String getmActivityTitle() {
		return activityTitle;
	}

	public void setmActivityTitle(String mActivityTitle) {
		this.activityTitle= mActivityTitle;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getItemIds() {
		return itemIds;
	}

	public void setItemIds(String itemIds) {
		this.itemIds = itemIds;
	}

	public String getItemCount() {
		return itemCount;
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
	}

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getActivityIds() {
		return activityIds;
	}

	public void setActivityIds(String activityIds) {
		this.activityIds = activityIds;
	}

	/**
	 * This returns the stored list itself. It is null for an object made with the empty
	 * constructor until the setter is called.
	 */
	public List<CouponItemInfo> getmCoupons() {
		return coupons;
	}

	public void setmCoupons(List<CouponItemInfo> coupons) {
		this.coupons = coupons;
	}

	/**
	 * This leaves every field null, including the coupon list, until the setters fill them.
	 */
	public ShopTopPromtionInfo(){}


/**
 * This copies the scalar fields straight from the response item, then builds a new coupon list
 * from its activities.
 */
public ShopTopPromtionInfo(PromotionItem responseData){
	this.shopId = responseData.getShopId();
	this.activityTitle = responseData.getTitle();
	this.picUrl = responseData.getPicUrl();
	this.type = responseData.getType();
	this.itemIds = responseData.getItemIds();
	this.itemCount = responseData.getItemCount();
	this.catId = responseData.getCatId();
	this.activityIds = responseData.getActivityIds();

	// Each activity becomes one CouponItemInfo in the same order. For example, two activities give
	// a list of two coupons. getActivityList must return a non-null list, or the loop throws.
	coupons= new ArrayList<CouponItemInfo>();
	for (CouponActivityData couponActivityData:responseData.getActivityList()){
		coupons.add(new CouponItemInfo(couponActivityData));
	}

}

	public ShopTopPromtionInfo(Parcel parcel) {
		this.shopId = parcel.readString();
		this.activityTitle = parcel.readString();
		this.picUrl = parcel.readString();
		this.type = parcel.readString();
		this.itemIds = parcel.readString();
		this.itemCount = parcel.readString();
		this.catId = parcel.readString();
		this.activityIds = parcel.readString();
		// A new list is created first because readTypedList fills the list it is given rather than
		// returning one. That list is cleared and then filled by CouponItemInfo.CREATOR.
		coupons= new ArrayList<CouponItemInfo>();
		parcel.readTypedList(coupons,CouponItemInfo.CREATOR);
	}

}
