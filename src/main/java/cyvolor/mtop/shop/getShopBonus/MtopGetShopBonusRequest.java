/*
 * Request object for claiming a shop coupon: call settings kept in instance fields, then the
 * seller, activity, sid and position parameters.
 */
package cyvolor.mtop.shop.getShopBonus;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 领取店铺优惠券
 */
public class MtopGetShopBonusRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.shop.getshopbonus";
	private String VERSION = "1.0";
	/**
	 * Unlike the suggestion and bid-list requests, both flags default to true here. A setter
	 * changes them only for this instance.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * Both ids are plain strings stored as given, with no null or empty check.
	 */
	private String sellerId;
	private String activityId;
	/**
	 * Named sid as it stands; stored as given.
	 */
	private String sid;
	/**
	 * A primitive int, so an unset position reads 0.
	 */
	private int position;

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
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
}
