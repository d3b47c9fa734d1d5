/*
 * Parameters for mtop.logistic.getLogisticByOrderId version 1.0: the session id and the order id,
 * both Strings, with NEED_ECODE fixed at true. The result comes back in GetLogisticByOrderResponse
 * in the same package.
 */
package cyvolor.com.tao.mtop.logistic.getLogisticByOrderId;

import android.taobao.common.i.IMTOPDataObject;

/**
 * 查询订单物流信息
 */
public class GetLogisticByOrderRequest implements IMTOPDataObject {
	public static final String API_NAME = "mtop.logistic.getLogisticByOrderId";
	public static final String version = "1.0";
	public static final boolean NEED_ECODE = true;
	private String sid;
	private String orderId;

	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
