/*
 * Parameters for mtop.order.doPay version 2.0: session id, numeric order id and payType. One
 * request type covers paying, asking a friend to pay and confirming receipt, and payType tells
 * them apart.
 */
package cyvolor.com.tao.mtop.order.doPay;

import android.taobao.common.i.IMTOPDataObject;

/**
 * 订单支付、找人代付、确认收货
 */
public class DoPayRequest implements IMTOPDataObject {
	public static final String API_NAME = "mtop.order.doPay";
	public static final String version = "2.0";
	public static final boolean NEED_ECODE = true;
	private String sid;
	private long orderId;
	/**
	 * PayType supplies the codes "0", "1" and "2" for the three actions.
	 */
	private String payType;

	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public long getOrderId() {
		return orderId;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
}
