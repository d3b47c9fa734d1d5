/*
 * Serializable config entry: the id sits behind a getter, while name and type are public fields
 * with setters.
 */
package com.taobao.business.purchase.dataobject.apidata.cartapidata;

import java.io.Serializable;

/**
 * 店铺配置
 */
public class CartConfig implements Serializable {
	private String id;
	public String name;
	public String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
