/*
 * Parameters for mtop.order.queryCancelOrderInfo version 1.0: session id and order id, both
 * Strings. CancelOrderInfoResponse in the same package returns null from getData.
 */
package cyvolor.com.tao.mtop.order.queryCancelOrderInfo;

import android.taobao.common.i.IMTOPDataObject;

/**
 * 查询取消订单信息
 */
public class CancelOrderInfoRequest implements IMTOPDataObject {
	public static final String API_NAME = "mtop.order.queryCancelOrderInfo";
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
