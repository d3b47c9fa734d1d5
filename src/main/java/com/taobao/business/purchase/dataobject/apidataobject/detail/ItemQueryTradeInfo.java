/*
 * Plain container for the sections of an item trade query result: payment, hidden, item,
 * promotion, extension, delivery-list and virtual data, plus a needAddress flag string, an error
 * code, error text and a string map. Most fields have a public constant whose value is the field's
 * own name. Every getter and setter stores or returns the reference unchanged, with no copying or
 * checks.
 */
package com.taobao.business.purchase.dataobject.apidataobject.detail;

import java.util.Map;

public class ItemQueryTradeInfo {

	/**
	 * Same value as the field name, as with the other key constants below.
	 */
	public static final String NEEDADDRESS = "needAddress";
	/**
	 * 判断需不需要地址
	 */
	private String needAddress;
	public String getNeedAddress() {
		return needAddress;
	}

	public void setNeedAddress(String needAddress) {
		this.needAddress = needAddress;
	}

	public static final String PAYINFO = "payInfo";
	private ChildInfo_PayInfo payInfo;
	
	public static final String HIDDEN = "hidden";
	private ChildInfo_Hidden hidden;
	
	public static final String ITEMINFO = "itemInfo";
	private ChildInfo_ItemInfo itemInfo;
	
	public static final String PROMINFO = "promInfo";
	private ChildInfo_PromInfo promInfo;

	public static final String EXTINFO = "extInfo";
	private ChildInfo_ExtInfo extInfo;
	
	/**
	 * The only section held as an array. It stays null until setDeliverList is called.
	 */
	public static final String DELIVERLIST = "deliverList";
	private ChildInfo_DeliverList[] deliverList;
	
	public static final String VIRTUALINFO = "virtualInfo";
	private ChildInfo_VirtualInfo virtualInfo;
	
	/**
	 * errInfo and errCode start null explicitly and change only through their setters.
	 */
	private String errInfo = null;
	
	private String errCode = null;

	/**
	 * Unlike the sections above, hiddenInfo has no paired name constant. The map passed to the
	 * setter is kept as the same reference, so later changes to it are visible here.
	 */
	private Map<String,String> hiddenInfo;

	public ChildInfo_PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(ChildInfo_PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public ChildInfo_Hidden getHidden() {
		return hidden;
	}

	public void setHidden(ChildInfo_Hidden hidden) {
		this.hidden = hidden;
	}

	public ChildInfo_ItemInfo getItemInfo() {
		return itemInfo;
	}

	public void setItemInfo(ChildInfo_ItemInfo itemInfo) {
		this.itemInfo = itemInfo;
	}

	public ChildInfo_PromInfo getPromInfo() {
		return promInfo;
	}

	public void setPromInfo(ChildInfo_PromInfo promInfo) {
		this.promInfo = promInfo;
	}

	public ChildInfo_ExtInfo getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(ChildInfo_ExtInfo extInfo) {
		this.extInfo = extInfo;
	}

	public ChildInfo_DeliverList[] getDeliverList() {
		return deliverList;
	}

	public void setDeliverList(ChildInfo_DeliverList[] deliverList) {
		this.deliverList = deliverList;
	}

	public ChildInfo_VirtualInfo getVirtualInfo() {
		return virtualInfo;
	}

	public void setVirtualInfo(ChildInfo_VirtualInfo virtualInfo) {
		this.virtualInfo = virtualInfo;
	}

	public String getErrInfo() {
		return errInfo;
	}

	public void setErrInfo(String errInfo) {
		this.errInfo = errInfo;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public Map<String, String> getHiddenInfo() {
		return hiddenInfo;
	}

	public void setHiddenInfo(Map<String, String> hiddenInfo) {
		this.hiddenInfo = hiddenInfo;
	}
}
