/*
 * Serializable holder for one array of dynamic purchase data entries. The setter stores the
 * reference and the getter returns it, with no copying.
 */
package com.taobao.business.purchase.dataobject.apidataobject.detail;

import com.taobao.business.purchase.dataobject.dynamicdata.IPurchaseDynamicData;

import java.io.Serializable;

public class ChildInfo_PayInfo implements Serializable{
	private static final long serialVersionUID = 8099480566523353021L;

	private IPurchaseDynamicData[] data;

	public IPurchaseDynamicData[] getData() {
		return data;
	}

	public void setData(IPurchaseDynamicData[] data) {
		this.data = data;
	}

}
