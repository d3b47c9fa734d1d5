/*
 * Holds the parameters for the mtop.shop.getShopShowCaseItem request. It carries the same four
 * system parameters as the other shop requests, plus shop, seller and showcase ids and two paging
 * values. Fields are read and set only through their accessors, and no setter checks its value.
 */
package cyvolor.mtop.shop.getShopShowCaseItem;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopShopGetShopShowCaseItemRequest extends XRequest implements IMTOPDataObject {
	/**
	 * 系统参数
	 */
	private String API_NAME = "mtop.shop.getShopShowCaseItem";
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
    private String shopId = "0";
    /**
     * Unlike the requests that hold ids as longs, this request keeps shopId, sellerId and
     * showcaseId as Strings, each defaulting to the text "0" rather than null.
     */
    private String sellerId = "0";
    /**
     * pageSize and cPage both start at 0, and nothing here rejects zero or negative values. A
     * caller asking for the second page of 20 sets pageSize to 20 and cPage to 2 explicitly.
     */
    private long pageSize = 0;
    private long cPage = 0;
    private String showcaseId = "0";
    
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
    public long getPageSize() {
    	return pageSize;
    }

    public void setPageSize(long pageSize) {
    	this.pageSize = pageSize;
    }
    /**
     * The field is cPage but its accessors are named getCPage and setCPage, with a capital C.
     */
    public long getCPage() {
    	return cPage;
    }

    public void setCPage(long cPage) {
    	this.cPage = cPage;
    }
    public String getShowcaseId() {
    	return showcaseId;
    }

    public void setShowcaseId(String showcaseId) {
    	this.showcaseId = showcaseId;
    }
}
