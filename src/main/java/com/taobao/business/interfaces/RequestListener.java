/*
 * Parameterless success callback plus an error callback with type and message.
 */
package com.taobao.business.interfaces;

/**
 * 请求结果监听，由框架在主线程调用
 */
public interface RequestListener {
	/**
	 * 数据成功返回
	 */
	public void onResponseArrived();

	public void onError(String errorType, String msg);
}
