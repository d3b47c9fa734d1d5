/*
 * Parameters for mtop.order.getOrderRateInfo version 1.0: a session id and the order id as a
 * String. The result comes back in GetOrderRateInfoResponse as OrderRateInfoData.
 */
package cyvolor.com.tao.mtop.order.getOrderRateInfo;

import android.taobao.common.i.IMTOPDataObject;

/**
 * 查询订单评价信息
 */
public class GetOrderRateInfoRequest implements IMTOPDataObject {
	public static final String API_NAME = "mtop.order.getOrderRateInfo";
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
