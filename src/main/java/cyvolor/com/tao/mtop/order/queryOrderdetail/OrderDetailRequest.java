/*
 * Parameters for mtop.order.queryOrderDetail version 1.0: session id, numeric order id and an
 * archive flag. Here orderId is a long, while several sibling requests use a String, so a caller
 * holding text must parse it first; an unset orderId reads as 0.
 */
package cyvolor.com.tao.mtop.order.queryOrderdetail;

import android.taobao.common.i.IMTOPDataObject;

/**
 * 查询订单详情
 */
public class OrderDetailRequest implements IMTOPDataObject {
	public static final String API_NAME = "mtop.order.queryOrderDetail";
	public static final String version = "1.0";
	public static final boolean NEED_ECODE = true;
	private String sid;
	private long orderId;
	private boolean archive;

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
	public boolean isArchive() {
		return archive;
	}
	public void setArchive(boolean archive) {
		this.archive = archive;
	}
}
