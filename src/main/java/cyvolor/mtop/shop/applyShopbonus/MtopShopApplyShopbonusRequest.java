/*
 * Request bean for the mtop.shop.applyShopbonus call, which claims a shop red packet or service.
 * It identifies the target by activity id, shop id and seller id. These sit beside the same four
 * per-instance call settings, each with a public getter and setter.
 */
package cyvolor.mtop.shop.applyShopbonus;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 领取店铺（红包，服务）
 */
public class MtopShopApplyShopbonusRequest extends  XRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.shop.applyShopbonus";
    private String VERSION = "1.0";
    /**
     * Unlike the card-code request, NEED_ECODE defaults to false here, while NEED_SESSION stays
     * true.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
	 大红包id
	 */	
	private long  activityId;
    /**
	 店铺Id
	 */	
	private long  shopId;
    /**
	 卖家Id
	 */	
	private long  sellerId;
	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String api_name) {
		API_NAME = api_name;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String version) {
		VERSION = version;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean need_ecode) {
		NEED_ECODE = need_ecode;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean need_session) {
		NEED_SESSION = need_session;
	}
	public long getActivityId() {
		return this.activityId;
	}
	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
	public long getShopId() {
		return this.shopId;
	}
	public void setShopId(long shopId) {
		this.shopId = shopId;
	}
	public long getSellerId() {
		return this.sellerId;
	}
	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}

}
