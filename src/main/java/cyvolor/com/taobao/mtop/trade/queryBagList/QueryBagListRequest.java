/*
 * Builds the query for the mtop.trade.queryBagList call, version 2.0: the endpoint constants are
 * static and shared by every instance, while paging, time range, cart type, session id and filter
 * options are per-request fields.
 */
package cyvolor.com.taobao.mtop.trade.queryBagList;

import android.taobao.common.i.IMTOPDataObject;

public class QueryBagListRequest implements IMTOPDataObject {
	
	private static final long serialVersionUID = 8304472424634458072L;
	/**
	 * Unlike the notifyDelivery request, name, version and the ecode flag are compile-time
	 * constants and cannot be changed per request.
	 */
	public static final String API_NAME = "mtop.trade.queryBagList";
	public static final String version = "2.0";
	public static final boolean NEED_ECODE = true;
	private boolean forceUpdate;
	/**
	 * Both timestamps default to 0 when not set; nothing here checks that start comes before end.
	 */
	private long startTimestamp;
	private long endTimestamp;
	private boolean next;
	/**
	 * Page number is a string, not an int, so callers pass it already formatted.
	 */
	private String pageNo;
	private String cartType;
	private boolean mixed;
	private String sid;
	private boolean filterCItem;
	private boolean supportAsync;
	private String cat;
	
	public QueryBagListRequest(){
		
	}

	/**
	 * Boolean fields use get-style getters rather than is-style ones throughout this class.
	 */
	public boolean getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public long getStartTimestamp() {
		return startTimestamp;
	}

	public void setStartTimestamp(long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}

	public long getEndTimestamp() {
		return endTimestamp;
	}

	public void setEndTimestamp(long endTimestamp) {
		this.endTimestamp = endTimestamp;
	}

	public boolean getNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getCartType() {
		return cartType;
	}
	
	public void setCartType(String type) {
		this.cartType = type;
	}

	public boolean getMixed() {
		return mixed;
	}

	public void setMixed(boolean mixed) {
		this.mixed = mixed;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public boolean getFilterCItem() {
		return filterCItem;
	}

	public void setFilterCItem(boolean filterCItem) {
		this.filterCItem = filterCItem;
	}

	public void setSupportAsync(boolean supportAsync) {
		this.supportAsync = supportAsync;
	}
	
	public boolean getSupportAsync(){
		return this.supportAsync;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}
	
}
