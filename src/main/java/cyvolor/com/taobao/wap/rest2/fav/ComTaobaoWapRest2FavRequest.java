/*
 * Mutable request bean for the favorites API: the endpoint name, version and the ecode and session
 * flags sit in ordinary instance fields with defaults, next to paging, filter and method
 * parameters. Every parameter is a String that starts as null, so unset values stay null rather
 * than empty, and numbers must be turned into text by the caller. Implementing IMTOPDataObject
 * marks the bean as a data object for the mtop SDK.
 */
package cyvolor.com.taobao.wap.rest2.fav;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoWapRest2FavRequest extends XRequest implements IMTOPDataObject {
	// api name
	private String API_NAME = "com.taobao.wap.rest2.fav";
	// 版本
	private String VERSION = "1.1";
	// 是否需要ecode
	private boolean NEED_ECODE = true;
	/**
	 * Session flag, on by default like the ecode flag above it.
	 */
	private boolean NEED_SESSION = true;

	/**
	 * Paging and filter values are held as text; a null means the value was never set, and nothing
	 * here ties startRow, pageSize and currentPage together.
	 */
	private String id = null;
	private String goodCount = null;
	private String tag = null;
	private String startRow = null;
	private String actCount = null;
	private String pageSize = null;
	private String method = null;
	private String currentPage = null;
	private String cateId = null;

	/**
	 * Primitive flag, so unlike the String fields it can never be null and defaults to false.
	 */
	private boolean hot = false;
	private boolean needNew = false;// 收藏夹里显示全部宝贝，还是显示有新货的宝贝。

	public boolean isNeedNew() {
		return this.needNew;
	}

	public void setNeedNew(boolean needNew) {
		this.needNew = needNew;
	}

	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * The upper-case fields are instance fields, not static constants, so this setter changes the
	 * API name for this request object only.
	 */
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

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isHot() {
		return this.hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public String getGoodCount() {
		return this.goodCount;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public String getTag() {
		return this.tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getStartRow() {
		return this.startRow;
	}

	public void setStartRow(String startRow) {
		this.startRow = startRow;
	}

	public String getActCount() {
		return this.actCount;
	}

	public void setActCount(String actCount) {
		this.actCount = actCount;
	}

	public String getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getMethod() {
		return this.method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getCurrentPage() {
		return this.currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getCateId() {
		return this.cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}


}
