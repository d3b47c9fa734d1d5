/*
 * Request bean for adding an item to the cart: an item id, a SKU id and a quantity, sent to the
 * API named in API_NAME at version 3.1 with ECODE and session on by default.
 */
package cyvolor.mtop.trade.addBag;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 加入购物车
 */
public class MtopTradeAddBagRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.trade.addBag";
	private String VERSION = "3.1";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * Ids are strings and stay null when not set.
	 */
	private String itemId;
	private String skuId;
	/**
	 * A long that defaults to 0 when never set; the bean makes no range check, so zero or negative
	 * values pass through as given.
	 */
	private long quantity;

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
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getSkuId() {
		return skuId;
	}
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
	public long getQuantity() {
		return quantity;
	}
	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}
}
