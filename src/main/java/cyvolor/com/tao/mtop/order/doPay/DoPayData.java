/*
 * Holds the result fields of a pay request as plain properties: a security-pay flag, related order
 * objects, a price, a reason, two lists of order ids, a can-pay value and a URL. Each setter
 * stores the given reference and each getter returns that same reference, so lists handed in or
 * out are shared with the caller and not copied.
 */
package cyvolor.com.tao.mtop.order.doPay;

import android.taobao.common.i.IMTOPDataObject;

import java.util.ArrayList;

import cyvolor.com.tao.mtop.order.sharedObject.RelationOrderObject;

/**
 * 默认 Data 类的名字应该是 method name + Data
 * */
public class DoPayData implements IMTOPDataObject  {
	
	/**
	 * A primitive, so it reads false until set; every other field starts as null.
	 */
	private boolean securityPay;
	private ArrayList<RelationOrderObject> relationOrders;

	private String price;
	private String reason;
	private ArrayList<String> orderOutIds;
	/**
	 * Kept as text rather than a boolean, so callers have to compare its string value themselves.
	 */
	private String canPay;
    private ArrayList<String> orderIds;
    private String alipayUrl;
	
	public boolean isSecurityPay() {
		return securityPay;
	}
	public void setSecurityPay(boolean securityPay) {
		this.securityPay = securityPay;
	}
	public ArrayList<RelationOrderObject> getRelationOrders() {
		return relationOrders;
	}
	public void setRelationOrders(ArrayList<RelationOrderObject> relationOrders) {
		this.relationOrders = relationOrders;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public ArrayList<String> getOrderOutIds() {
		return orderOutIds;
	}
	public void setOrderOutIds(ArrayList<String> orderOutIds) {
		this.orderOutIds = orderOutIds;
	}
	public String getCanPay() {
		return canPay;
	}
	public void setCanPay(String canPay) {
		this.canPay = canPay;
	}
	public ArrayList<String> getOrderIds() {
		return orderIds;
	}
	public void setOrderIds(ArrayList<String> orderIds) {
		this.orderIds = orderIds;
	}
	public String getAlipayUrl() {
		return alipayUrl;
	}
	public void setAlipayUrl(String alipayUrl) {
		this.alipayUrl = alipayUrl;
	}
}
