/*
 * Describes one delivery option by mode, display name and fee, all held as strings.
 */
package com.taobao.business.purchase.dataobject.apidata.cartapidata;

import java.io.Serializable;

/**
 * 一种运送方式
 */
public class PostInfo implements Serializable {
	private String mode;
	/**
	 * name and postFee have setters only and are read as public fields.
	 */
	public String name;
	public String postFee;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPostFee(String postFee) {
		this.postFee = postFee;
	}
}
