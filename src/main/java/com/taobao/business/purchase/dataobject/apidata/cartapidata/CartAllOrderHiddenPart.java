/*
 * Serializable holder for one string field, set through its setter and read directly.
 */
package com.taobao.business.purchase.dataobject.apidata.cartapidata;

import java.io.Serializable;

public class CartAllOrderHiddenPart implements Serializable {
	public String tmallPoint;

	public void setTmallPoint(String tmallPoint) {
		this.tmallPoint = tmallPoint;
	}
}
