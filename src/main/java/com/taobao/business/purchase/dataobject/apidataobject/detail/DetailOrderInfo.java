/*
 * Records what an order submission returns, all as strings: buyer id, next URL, payment and
 * business order ids, a payment flag, time and order key.
 */
package com.taobao.business.purchase.dataobject.apidataobject.detail;

import java.io.Serializable;

/**
 * 下单结果：订单号、支付宝交易号和支付跳转地址
 */
public class DetailOrderInfo implements Serializable {
	public String buyerNumId;
	public String nextUrl;
	public String alipayOrderId;
	public String bizOrderId;
	public String secrityPay;
	/**
	 * time and orderKey have no setters and are written only through the public fields.
	 */
	public String time;
	public String orderKey;

	public void setBuyerNumId(String buyerNumId) {
		this.buyerNumId = buyerNumId;
	}

	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}

	public void setAlipayOrderId(String alipayOrderId) {
		this.alipayOrderId = alipayOrderId;
	}

	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}

	public void setSecrityPay(String secrityPay) {
		this.secrityPay = secrityPay;
	}
}
