package cyvolor.com.tao.mtop.order.rate;

import android.taobao.common.i.IMTOPDataObject;

/**
 * 
 * 简介：买家评价
 * 
 * 请求参数： String sid 用户会话id; String orderId
 * 需要评价的订单ID; String mainOrderRateInfo 对主订单的评价信息; String subOrderRateInfo
 * 对子订单的评价信息
 * 
 */

public class DoRateRequest implements IMTOPDataObject {
	/**
	 * The API name and version are fixed constants here, unlike the client requests, which keep
	 * them as settable instance fields.
	 */
	public static final String API_NAME = "mtop.order.doRate";
	public static final String version = "3.0";
	public static final boolean NEED_ECODE = true;

	private String sid;
	private String orderId;
	private String mainOrderRateInfo;
	/**
	 * Both rate infos are passed as plain strings, and this class does no checking of their
	 * contents.
	 */
	private String subOrderRateInfo;

	/**
	 * @return sid
	 */
	public String getSid() {
		return sid;
	}

	/**
	 * @param sid
	 *            要设置的 sid
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * @return orderId
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * @param orderId
	 *            要设置的 orderId
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @return mainOrderRateInfo
	 */
	public String getMainOrderRateInfo() {
		return mainOrderRateInfo;
	}

	/**
	 * @param mainOrderRateInfo
	 *            要设置的 mainOrderRateInfo
	 */
	public void setMainOrderRateInfo(String mainOrderRateInfo) {
		this.mainOrderRateInfo = mainOrderRateInfo;
	}

	/**
	 * @return subOrderRateInfo
	 */
	public String getSubOrderRateInfo() {
		return subOrderRateInfo;
	}

	/**
	 * @param subOrderRateInfo
	 *            要设置的 subOrderRateInfo
	 */
	public void setSubOrderRateInfo(String subOrderRateInfo) {
		this.subOrderRateInfo = subOrderRateInfo;
	}

}
