/*
 * Request bean for the mtop.shop.getshopcoupon call, which fetches a shop's coupon list. The call
 * is keyed by seller id, activity id and sid, and it records the claim channel and position. API
 * name and version each have two getters reading the same field, so setAPI_NAME or setVERSION
 * changes what both getters return.
 */
package cyvolor.mtop.shop.getShopCoupon;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取店铺优惠券列表
 */
public class MtopGetShopCouponRequest extends  XRequest implements IMTOPDataObject{
	/**
	 * The API name is all lowercase here, unlike the camel-case names of the sibling requests.
	 */
	private String API_NAME = "mtop.shop.getshopcoupon";
    private String VERSION = "1.0";
    /**
     * Both NEED_ECODE and NEED_SESSION default to true, matching the card-code request.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
  /**
	 卖家ID
	 */	
	private String  sellerId;
  /**
	 活动ID(大红包活动里的ID)
	 */	
	private String  activityId;
  /**
	 sid
	 */	
	private String  sid;
  /**
	 0: 领取页面 1： 应用内
	 */	
	private int  applyChannel;
	/**
	 * 领取位置
	 */
	private int position;

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean need_session) {
		NEED_SESSION = need_session;
	}

	public String getSellerId() {
		return this.sellerId;
	}
	
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getActivityId() {
		return this.activityId;
	}
	
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getSid() {
		return this.sid;
	}
	
	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getApplyChannel() {
		return this.applyChannel;
	}
	
	public void setApplyChannel(int applyChannel) {
		this.applyChannel = applyChannel;
	}

	/**
	 * Same value as getAPI_NAME; getVersion below likewise returns the same field as getVERSION.
	 */
	public String getApiName() {
		return API_NAME;
	}
	
	public String getVersion() {
		return VERSION;
	}

	/**
	 * There is no isNEED_ECODE alias, unlike the name and version getters.
	 */
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	
	/**
	 * API_NAME setter
	 */
	 public void setAPI_NAME(String api_name) {
		API_NAME = api_name;
	}
	
	/**
	 * 	API_NAME getter
	 */
	 public String getAPI_NAME() {
		return API_NAME;
	}
	
	/**
	 * VERSION setter
	 */
	public void setVERSION(String version) {
		VERSION = version;
	}
	
	/**
	 * VERSION getter
	 */
	public String getVERSION() {
		return VERSION;
	}
	
	/**
	 * NEED_ECODE setter
	 */
	public void setNEED_ECODE(boolean need_ecode) {
		NEED_ECODE = need_ecode;
	}

	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * @param position the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	
	
}
