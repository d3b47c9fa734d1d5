/*
 * Request bean for querying the cart via the API named in API_NAME at version 4.1, with ECODE and
 * session on by default. Besides p and feature it carries a paging flag, a page number, a network
 * type code, an ext status string and a data digest, all set by the caller.
 */
package cyvolor.mtop.trade.queryBagList;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询购物车
 */
public class MtopTradeQueryBagListRequest extends XRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.trade.queryBag";
	private String VERSION = "4.1";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * Unlike the updateBag requests, extStatus here is a String, so its default is null rather
	 * than 0.
	 */
	private String extStatus;
	/**
	 * page and pageNo are independent fields; nothing here keeps them consistent, and both default
	 * to false and 0.
	 */
	private boolean page;
	/**
	 * An int network type code, 0 unless set.
	 */
	private int netType;
	private String p;
	private String feature;
	private int pageNo;
	/**
	 * Digest string supplied by the caller; this bean neither computes nor checks it.
	 */
	private String dataMd5;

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
	public String getExtStatus() {
		return extStatus;
	}
	public void setExtStatus(String extStatus) {
		this.extStatus = extStatus;
	}
	public boolean isPage() {
		return page;
	}
	public void setPage(boolean page) {
		this.page = page;
	}
	public int getNetType() {
		return netType;
	}
	public void setNetType(int netType) {
		this.netType = netType;
	}
	public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public String getDataMd5() {
		return dataMd5;
	}
	public void setDataMd5(String dataMd5) {
		this.dataMd5 = dataMd5;
	}
}
