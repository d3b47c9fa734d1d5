/*
 * Holds the parameters for the mtop.shop.getWapShopTopPromotion request. It has the four system
 * parameters plus count, shopId and sellerId, all three of them longs. Values are read and set
 * only through their accessors, and no setter checks its input.
 */
package cyvolor.mtop.shop.getWapShopTopPromotion;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopShopGetWapShopTopPromotionRequest extends XRequest implements IMTOPDataObject {
	/**
	 * 系统参数
	 */
	private String API_NAME = "mtop.shop.getWapShopTopPromotion";
	/**
	 * Like the other system parameters, the version is a mutable field that setVERSION can change
	 * per instance.
	 */
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;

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
	/**
	 * API参数
	 */
    private long count = 0;
    /**
     * count, shopId and sellerId are primitives, so each is 0 until its setter runs, and a request
     * sent without setting them carries zeros rather than missing values.
     */
    private long shopId = 0;
    private long sellerId = 0;
    
    /**
     * count is the only API parameter here besides the two ids, and no bound is placed on it.
     */
    public long getCount() {
    	return count;
    }

    public void setCount(long count) {
    	this.count = count;
    }
    public long getShopId() {
    	return shopId;
    }

    public void setShopId(long shopId) {
    	this.shopId = shopId;
    }
    public long getSellerId() {
    	return sellerId;
    }

    public void setSellerId(long sellerId) {
    	this.sellerId = sellerId;
    }
}
