/*
 * Success callback plus an error callback carrying an integer code and message.
 */
package com.taobao.business.interfaces;

public interface onRequestListener {
	public void onResponseArrived();

	public void onError(int errorCode, String msg);
}
