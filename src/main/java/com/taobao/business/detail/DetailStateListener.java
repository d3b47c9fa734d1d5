/*
 * Callbacks for detail loading: start, finish, and error with code and message.
 */
package com.taobao.business.detail;

/**
 * 详情数据加载状态监听
 */
public interface DetailStateListener {
	public void startReceive();

	public void loadFinish();

	public void error(String stateCode, String errorMessage);
}
