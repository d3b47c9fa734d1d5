/*
 * Holds the parameters of one call to the mtop.trade.buildOrder API at version 3.0 as a mutable
 * bean that extends XRequest and is marked as an IMTOPDataObject. Every getter returns exactly
 * what its setter last stored. No field is validated and no field depends on another. The API
 * name, version and the ecode and session flags are ordinary instance fields with setters, so any
 * one request object can have them replaced after construction.
 */
package cyvolor.mtop.trade.buildOrder;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeBuildOrder3Request extends XRequest implements IMTOPDataObject {
	/**
	 * These defaults are neither static nor final, so the setters below can overwrite them on a
	 * single instance without affecting other requests.
	 */
	private String API_NAME="mtop.trade.buildOrder";
	private String VERSION="3.0";
	/**
	 * Both flags start true, and this class only stores and returns them.
	 */
	private boolean NEED_ECODE= true;
	private boolean NEED_SESSION= true;
	/**
	 * Every order parameter starts null to mean unset. Dates, ids, cart ids and quantity are all
	 * kept as strings without any format check.
	 */
	private String bookingDate=null;
	private String entranceDate=null;
	private String itemId=null;
	/**
	 * buyNow is a primitive that defaults to false, so unlike the string fields it cannot express
	 * an unset state.
	 */
	private boolean buyNow=false;
	private String activityId=null;
	private String deliveryId=null;
	private String exParams=null;
	private String serviceId=null;
	private String buyParam=null;
	private String cartType=null;
	private String skipURL=null;
	private String skuId=null;
	private String tgKey=null;
	private String cartIds=null;
	/**
	 * quantity is a String rather than a number, so any parsing or range check, such as rejecting
	 * zero or negatives, has to happen outside this class.
	 */
	private String quantity=null;
	private String appKey=null;
	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}
	public String getBookingDate() {
		return bookingDate;
	}
	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}
	public String getEntranceDate() {
		return entranceDate;
	}
	public void setEntranceDate(String entranceDate) {
		this.entranceDate = entranceDate;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public boolean isBuyNow() {
		return buyNow;
	}
	public void setBuyNow(boolean buyNow) {
		this.buyNow = buyNow;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getDeliveryId() {
		return deliveryId;
	}
	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}
	public String getExParams() {
		return exParams;
	}
	public void setExParams(String exParams) {
		this.exParams = exParams;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public String getBuyParam() {
		return buyParam;
	}
	public void setBuyParam(String buyParam) {
		this.buyParam = buyParam;
	}
	public String getCartType() {
		return cartType;
	}
	public void setCartType(String cartType) {
		this.cartType = cartType;
	}
	public String getSkipURL() {
		return skipURL;
	}
	public void setSkipURL(String skipURL) {
		this.skipURL = skipURL;
	}
	public String getSkuId() {
		return skuId;
	}
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
	public String getTgKey() {
		return tgKey;
	}
	public void setTgKey(String tgKey) {
		this.tgKey = tgKey;
	}
	public String getCartIds() {
		return cartIds;
	}
	public void setCartIds(String cartIds) {
		this.cartIds = cartIds;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getAppKey() {
		return appKey;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
