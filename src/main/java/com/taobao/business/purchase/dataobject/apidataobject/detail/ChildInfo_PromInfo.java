/*
 * Holds the promotion section of a purchase page as an array of dynamic fields.
 */
package com.taobao.business.purchase.dataobject.apidataobject.detail;

import com.taobao.business.purchase.dataobject.dynamicdata.IPurchaseDynamicData;

import java.io.Serializable;

public class ChildInfo_PromInfo implements Serializable {

	/**
	 * Each element is an instance of one of the IPurchaseDynamicData subclasses.
	 */
	private IPurchaseDynamicData[] data;

	public IPurchaseDynamicData[] getData() {
		return data;
	}

	public void setData(IPurchaseDynamicData[] data) {
		this.data = data;
	}
}
