/*
 * Holds the payment details returned by the flash-sale order call, exposed through
 * DetailSecKillOrderResponse.getData. There are only getters, so every value comes from whatever
 * fills the instance.
 */
package com.taobao.sdk.seckill.bean;

/**
 * 秒杀下单返回的订单信息，用于支付
 */
public class DetailSecKillOrderBean {
	private String alipayOrderId;
	private String bizOrderId;
	private String nextUrl;
	private String backUrl;
	private String signStr;
	/**
	 * A primitive boolean, so this reads false when the reply never sets it.
	 */
	private boolean simplePay;

	public String getAlipayOrderId() {
		return alipayOrderId;
	}

	public String getBizOrderId() {
		return bizOrderId;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public String getBackUrl() {
		return backUrl;
	}

	public String getSignStr() {
		return signStr;
	}

	public boolean isSimplePay() {
		return simplePay;
	}
}
