/*
 * Holds the parameters of one rates request in mutable fields with getters and setters. The API
 * name, version and two flags start with fixed defaults ("mtop.wdetail.getItemRates", "3.0",
 * false, false) and can each be overwritten through a setter. The remaining fields are query
 * values that the caller fills in before the object is used. The class extends XRequest and
 * implements IMTOPDataObject, so it can be used as either type.
 */
package cyvolor.mtop.wdetail.getItemRates;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemRatesRequest extends XRequest implements IMTOPDataObject{
	/**
	 * Instance field, not a constant: setAPI_NAME replaces it for this object only.
	 */
	private String API_NAME = "mtop.wdetail.getItemRates";
	private String VERSION  = "3.0";
	private boolean NEED_ECODE   = false;
    private boolean NEED_SESSION = false;
	private String expression=null;
	private String rateType=null;
	private String orderType=null;
	private String hasRateContent=null;
	/**
	 * Numeric paging fields default to 0 until a setter is called, so an unset page reads as 0
	 * rather than as missing.
	 */
	private long   pageNo=0;
	private String headResolution=null;
	private long   pageSize=0;
	/**
	 * hasPic is a long, not a boolean, so callers pass a number such as 0 or 1.
	 */
	private long   hasPic=0;
	/**
	 * Unlike the other string fields, which start null, auctionNumId starts as the string "0".
	 */
	private String auctionNumId="0";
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
	public String getExpression() {
		return expression;
	}
	public void setExpression(String expression) {
		this.expression = expression;
	}
	public String getRateType() {
		return rateType;
	}
	public void setRateType(String rateType) {
		this.rateType = rateType;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getHasRateContent() {
		return hasRateContent;
	}
	public void setHasRateContent(String hasRateContent) {
		this.hasRateContent = hasRateContent;
	}
	public long getPageNo() {
		return pageNo;
	}
	public void setPageNo(long pageNo) {
		this.pageNo = pageNo;
	}
	public String getHeadResolution() {
		return headResolution;
	}
	public void setHeadResolution(String headResolution) {
		this.headResolution = headResolution;
	}
	public long getPageSize() {
		return pageSize;
	}
	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}
	public long getHasPic() {
		return hasPic;
	}
	public void setHasPic(long hasPic) {
		this.hasPic = hasPic;
	}
	public String getAuctionNumId() {
		return auctionNumId;
	}
	public void setAuctionNumId(String auctionNumId) {
		this.auctionNumId = auctionNumId;
	}
 
}
