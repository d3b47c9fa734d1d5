/*
 * Parameters for the order call, sent as an IMTOPDataObject. Unlike the two detail requests, it
 * sets NEED_ECODE and NEED_SESSION to true. It has setters only, so the caller fills the item,
 * SKU, quantity and verification fields before handing it to DetailSecKillOrderBusiness.
 */
package com.taobao.sdk.seckill.business;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 秒杀下单请求
 */
public class DetailSecKillOrderRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.trade.seckillOrder";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	private String itemId;
	private String skuId;
	/**
	 * A primitive int, so a quantity that is never set goes out as 0 rather than being left out.
	 */
	private int quantity;
	private String sid;
	private String detailValidKeyName;
	private String detailValidKeyValue;
	private String encryptStr;
	private String answer;
	/**
	 * Likewise defaults to false when setSupportAsync is never called.
	 */
	private boolean supportAsync;

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setDetailValidKeyName(String detailValidKeyName) {
		this.detailValidKeyName = detailValidKeyName;
	}

	public void setDetailValidKeyValue(String detailValidKeyValue) {
		this.detailValidKeyValue = detailValidKeyValue;
	}

	public void setEncryptStr(String encryptStr) {
		this.encryptStr = encryptStr;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setSupportAsync(boolean supportAsync) {
		this.supportAsync = supportAsync;
	}
}
