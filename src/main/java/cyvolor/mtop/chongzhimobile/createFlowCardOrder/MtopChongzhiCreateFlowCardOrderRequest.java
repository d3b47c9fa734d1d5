/*
 * Holds the parameters for the mtop.chongzhimobile.createFlowCardOrder call as a plain bean with a
 * getter and setter per field and no checks. The API name, version and two flags get defaults at
 * declaration, and any setter can overwrite them. A new instance still needs account, facePrice,
 * itemId and sid set, since those start null.
 */
package cyvolor.mtop.chongzhimobile.createFlowCardOrder;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopChongzhiCreateFlowCardOrderRequest extends XRequest implements IMTOPDataObject {
	
	private String API_NAME="mtop.chongzhimobile.createFlowCardOrder";
	
	private String VERSION="1.0";
	/**
	 * Both flags start true here, while the query requests in the sibling packages start them
	 * false.
	 */
	private boolean NEED_ECODE=true;
	private boolean NEED_SESSION=true;
	/**
	 * type starts as "mobile"; facePrice is kept as a String, not a number, so no parsing or range
	 * check happens in this class.
	 */
	private String type = "mobile";
	private String account;
    private String facePrice;
    private String itemId;
    private String sid;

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
	
	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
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

	
}
