/*
 * Serializable holder for a check code and an array of dynamic purchase data entries. The
 * CHECKCODE and EXT constants hold the names of the two fields.
 */
package com.taobao.business.purchase.dataobject.apidataobject.detail;

import com.taobao.business.purchase.dataobject.dynamicdata.IPurchaseDynamicData;

import java.io.Serializable;

public class ChildInfo_ExtInfo implements Serializable{
	private static final long serialVersionUID = 8371437962795755399L;
	
	public static final String CHECKCODE = "checkCode";
	private String checkCode;
	public static final String EXT = "ext";
	/**
	 * Stored and returned as the same array reference, without copying.
	 */
	private IPurchaseDynamicData[] ext;
	public String getCheckCode() {
		return checkCode;
	}
	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
	public IPurchaseDynamicData[] getExt() {
		return ext;
	}
	public void setExt(IPurchaseDynamicData[] ext) {
		this.ext = ext;
	}

}
