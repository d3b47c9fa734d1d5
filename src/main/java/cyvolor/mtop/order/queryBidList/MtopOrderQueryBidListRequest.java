/*
 * Request object for the item transaction-record query: call settings kept in instance fields,
 * plus the item id and paging values.
 */
package cyvolor.mtop.order.queryBidList;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询宝贝成交记录
 */
public class MtopOrderQueryBidListRequest extends XRequest implements IMTOPDataObject {
	/**
	 * Per-instance defaults; changing one through its setter affects only this request object.
	 */
	private String API_NAME = "mtop.order.queryBidList";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	/**
	 * The item id is passed as text, and nothing here checks it for null or empty input.
	 */
	private String itemId;
	private long page = 0;
	private long pageSize = 0;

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
}
