/*
 * Request bean for the mtop.order.viewCardCode call, carrying an order id and an archive flag. It
 * also holds four per-instance call settings: API name, version, ecode flag and session flag.
 * These start at fixed defaults, but each has a public setter, so changing them on one request
 * object leaves other instances untouched.
 */
package cyvolor.mtop.order.viewCardCode;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查看电子券信息
 */
public class MtopOrderViewCardCodeRequest extends  XRequest implements IMTOPDataObject{
	/**
	 * Both NEED_ECODE and NEED_SESSION default to true here, while the shop bonus request below
	 * starts with NEED_ECODE false.
	 */
	private String API_NAME = "mtop.order.viewCardCode";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
  /**
	 订单号
	 */	
	private String  orderId;
  /**
	 true为归档数据，false为非归档数据
	 */	
	private boolean  archive;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String api_name) {
		API_NAME = api_name;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String version) {
		VERSION = version;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean need_ecode) {
		NEED_ECODE = need_ecode;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean need_session) {
		NEED_SESSION = need_session;
	}

	public boolean isArchive() {
		return this.archive;
	}
	
	public void setArchive(boolean archive) {
		this.archive = archive;
	}

	public String getOrderId() {
		return this.orderId;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
