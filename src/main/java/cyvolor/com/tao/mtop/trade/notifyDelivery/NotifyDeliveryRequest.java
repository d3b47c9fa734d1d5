/*
 * Parameters for mtop.trade.notifyDelivery version 1.0, the request that reminds a seller to ship:
 * session id and order id, both Strings, with NEED_ECODE set to true.
 */
package cyvolor.com.tao.mtop.trade.notifyDelivery;

import android.taobao.common.i.IMTOPDataObject;

/**
 * 提醒卖家发货
 */
public class NotifyDeliveryRequest implements IMTOPDataObject {
	public static final String API_NAME = "mtop.trade.notifyDelivery";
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
