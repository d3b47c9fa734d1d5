/*
 * Holds the parameters for mtop.chongzhimobile.createOrder, with the same fields, defaults and
 * plain accessors as MtopChongzhiCreateFlowCardOrderRequest; only the API name differs. Each
 * setter replaces a value without any check.
 */
package cyvolor.mtop.chongzhimobile.createOrder;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopChongzhimobileCreateOrderRequest extends XRequest implements IMTOPDataObject {
    /**
     * The API name and version are instance fields with setters, so one object can be pointed at
     * another endpoint or version after construction.
     */
    private String API_NAME = "mtop.chongzhimobile.createOrder";

    private String VERSION = "1.0";
    private boolean  NEED_ECODE=true;
    private boolean  NEED_SESSION=true;

    /**
     * type is the only order field with a default; account, facePrice, itemId and sid stay null if
     * never set.
     */
    private String type="mobile";
    private String account;
    private String facePrice;
    private String itemId;
    private String sid;
    
    
    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFacePrice() {
        return facePrice;
    }

    public void setFacePrice(String facePrice) {
        this.facePrice = facePrice;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

}
