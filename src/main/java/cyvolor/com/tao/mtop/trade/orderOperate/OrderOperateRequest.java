/*
 * Parameters for mtop.trade.orderOperate, used to cancel an order: session id, reasonId, type and
 * the numeric bizOrderId. Its version constant is "*" rather than a fixed number. Every int and
 * long field reads as 0 until it is set, so a reason or order id that is never set reads as 0.
 */
package cyvolor.com.tao.mtop.trade.orderOperate;

import android.taobao.common.i.IMTOPDataObject;

/**
 * 取消订单
 */
public class OrderOperateRequest implements IMTOPDataObject {
	public static final String API_NAME = "mtop.trade.orderOperate";
	public static final String version = "*";
	public static final boolean NEED_ECODE = true;
	private String sid;
	private int reasonId;
	private int type;
	private long bizOrderId;

	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public int getReasonId() {
		return reasonId;
	}
	public void setReasonId(int reasonId) {
		this.reasonId = reasonId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public long getBizOrderId() {
		return bizOrderId;
	}
	public void setBizOrderId(long bizOrderId) {
		this.bizOrderId = bizOrderId;
	}
}
