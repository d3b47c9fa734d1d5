/*
 * Base for login results; both response fields start null, and each subclass decides what counts
 * as success.
 */
package com.taobao.android.ssologin;

/**
 * SSO登录结果，mRetCode/mRetInfo为服务端返回码和说明
 */
public abstract class SsoLoginResult {
	public String mRetCode = null;
	public String mRetInfo = null;

	public abstract boolean isSuccess();
}
