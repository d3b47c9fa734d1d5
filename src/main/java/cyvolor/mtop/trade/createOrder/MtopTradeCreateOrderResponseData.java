/*
 * Carries the result of a createOrder call: the order and payment ids it produced, the URLs to
 * follow next, and flags describing how payment proceeds. It is a plain bean with matching getters
 * and setters and no logic. Unset values read as null for strings, false for flags and 0 for
 * resultType.
 */
package cyvolor.mtop.trade.createOrder;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeCreateOrderResponseData implements
		IMTOPDataObject {
	private String bizOrderId=null;
	private String alipayOrderId=null;
	private String payPhaseId=null;
	private String buyerNumId=null;
	private String nextUrl=null;
	private boolean secrityPay=false;
	/**
	 * signStr, partSuccess and simplePay have no explicit initializer, but as fields they still
	 * default to null, null and false, like the initialized ones.
	 */
	private String signStr;
	/**
	 * partSuccess is a String, not a boolean, so this class does not interpret its content.
	 */
	private String partSuccess;
	private boolean simplePay;
	private String overrideUrl=null;
	/**
	 * resultType is a long that defaults to 0, so a stored zero cannot be told apart from a value
	 * that was never set.
	 */
	private long resultType=0;
	public boolean isSimplePay() {
		return simplePay;
	}
	public void setSimplePay(boolean simplePay) {
		this.simplePay = simplePay;
	}
	public String getSignStr() {
		return signStr;
	}
	public void setSignStr(String signStr) {
		this.signStr = signStr;
	}
	public String getOverrideUrl() {
		return overrideUrl;
	}
	public void setOverrideUrl(String overrideUrl) {
		this.overrideUrl = overrideUrl;
	}
	public long getResultType() {
		return resultType;
	}
	public void setResultType(long resultType) {
		this.resultType = resultType;
	}
	public boolean isSecrityPay() {
		return secrityPay;
	}
	public void setSecrityPay(boolean secrityPay) {
		this.secrityPay = secrityPay;
	}
	public String getBizOrderId() {
		return bizOrderId;
	}
	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}
	public String getAlipayOrderId() {
		return alipayOrderId;
	}
	public void setAlipayOrderId(String alipayOrderId) {
		this.alipayOrderId = alipayOrderId;
	}
	public String getPayPhaseId() {
		return payPhaseId;
	}
	public void setPayPhaseId(String payPhaseId) {
		this.payPhaseId = payPhaseId;
	}
	public String getBuyerNumId() {
		return buyerNumId;
	}
	public void setBuyerNumId(String buyerNumId) {
		this.buyerNumId = buyerNumId;
	}
	public String getNextUrl() {
		return nextUrl;
	}
	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}
	public String getPartSuccess() {
		return partSuccess;
	}
	public void setPartSuccess(String partSuccess) {
		this.partSuccess = partSuccess;
	}
	
	
}
