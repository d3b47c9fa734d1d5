/*
 * Holds the parameters for the mtop.shop.getWapShopInfo request. It has the usual four system
 * parameters plus shopId, sellerId, userNick and a flag saying whether userNick is already
 * encoded. Unlike the other shop requests, all three identifiers are Strings.
 */
package cyvolor.mtop.shop.getWapShopInfo;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopShopGetWapShopInfoRequest extends XRequest implements IMTOPDataObject {
	/**
	 * 系统参数
	 */
	private String API_NAME = "mtop.shop.getWapShopInfo";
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
    private String shopId = "";
    /**
     * shopId starts as an empty string while sellerId and userNick start as null, so a check for
     * an unset value must treat them differently.
     */
    private String sellerId = null;
    private String userNick = null;
    /**
     * Because the field name begins with a capital, its accessors are isIsUserNickEncoded and
     * setIsUserNickEncoded. The flag defaults to false, and nothing in this class encodes userNick
     * itself.
     */
    private boolean IsUserNickEncoded = false;
    
    public String getShopId() {
    	return shopId;
    }

    public void setShopId(String shopId) {
    	this.shopId = shopId;
    }
    public String getSellerId() {
    	return sellerId;
    }

    public void setSellerId(String sellerId) {
    	this.sellerId = sellerId;
    }
    public String getUserNick() {
    	return userNick;
    }

    public void setUserNick(String userNick) {
    	this.userNick = userNick;
    }
    public boolean isIsUserNickEncoded() {
    	return IsUserNickEncoded;
    }

    public void setIsUserNickEncoded(boolean IsUserNickEncoded) {
    	this.IsUserNickEncoded = IsUserNickEncoded;
    }
}
