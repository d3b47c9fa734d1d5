/*
 * Abstract base of every dynamic purchase-page field; subclasses add the data their field type
 * needs.
 */
package com.taobao.business.purchase.dataobject.dynamicdata;

import java.io.Serializable;

/**
 * 下单页动态数据的公有部分：key、名称和feature中的type
 */
public abstract class IPurchaseDynamicData implements Serializable {
	public String key;
	public String name;
	/**
	 * Unlike key and name it has no setter, so it is written through the field.
	 */
	public String featureType;

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}
}
