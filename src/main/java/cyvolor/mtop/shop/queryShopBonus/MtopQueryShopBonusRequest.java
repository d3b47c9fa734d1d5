/*
 * Describes one call to the shop buyer-bonus query. The API name, version and two flags sit in
 * mutable fields with bean accessors, and the seller id and sid are public fields that also have
 * getters and setters.
 */
package cyvolor.mtop.shop.queryShopBonus;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopQueryShopBonusRequest  extends XRequest implements IMTOPDataObject  {
	public String API_NAME = "mtop.shop.querybuyerbonus";
	public String VERSION = "1.0";
	/**
	 * Unlike the other request types here, this one starts with NEED_ECODE true. NEED_SESSION is
	 * private while the other three are public, so it can only be changed through setNEED_SESSION.
	 */
	public boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	
	public String sellerId;

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	
	public String sid;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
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
}
