package cyvolor.mtop.order.queryOrderList;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Unlike the detail request, these fields are private and are reached only through getters and
 * setters.
 */
public class MtopOrderQueryOrderListRequest extends XRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.order.queryOrderList";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	/**
	 * Starts as "100"; setStatusId replaces it with any string, null included.
	 */
	private String statusId = "100";

	/**
	 * Null until setQ is called.
	 */
	private String q = null;

	private boolean archive = false;

	/**
	 * page and pageSize both start at 0, and their setters store whatever value is passed,
	 * negatives included.
	 */
	private long page = 0;

	private long pageSize = 0;

	/**
	 * Typed as Object, so any value can be stored; readers must check its type before casting.
	 */
	private Object bizType;

	/**
	 * Null until setLastStartRow is called.
	 */
	private String lastStartRow;

	/**
	 * @return the aPI_NAME
	 */
	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * @param aPI_NAME
	 *            the aPI_NAME to set
	 */
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	/**
	 * @return the vERSION
	 */
	public String getVERSION() {
		return VERSION;
	}

	/**
	 * @param vERSION
	 *            the vERSION to set
	 */
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	/**
	 * @return the nEED_ECODE
	 */
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	/**
	 * @param nEED_ECODE
	 *            the nEED_ECODE to set
	 */
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	/**
	 * @return the nEED_SESSION
	 */
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	/**
	 * @param nEED_SESSION
	 *            the nEED_SESSION to set
	 */
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	/**
	 * @return the statusId
	 */
	public String getStatusId() {
		return statusId;
	}

	/**
	 * @param statusId
	 *            the statusId to set
	 */
	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	/**
	 * @return the q
	 */
	public String getQ() {
		return q;
	}

	/**
	 * @param q
	 *            the q to set
	 */
	public void setQ(String q) {
		this.q = q;
	}

	public boolean isArchive() {
		return archive;
	}

	public void setArchive(boolean archive) {
		this.archive = archive;
	}

	/**
	 * @return the page
	 */
	public long getPage() {
		return page;
	}

	/**
	 * @param page
	 *            the page to set
	 */
	public void setPage(long page) {
		this.page = page;
	}

	/**
	 * @return the pageSize
	 */
	public long getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}
	
	public Object getBizType() {
		return bizType;
	}

	public void setBizType(Object bizType) {
		this.bizType = bizType;
	}
	public String getLastStartRow() {
		return lastStartRow;
	}

	public void setLastStartRow(String lastStartRow) {
		this.lastStartRow = lastStartRow;
	}

}
