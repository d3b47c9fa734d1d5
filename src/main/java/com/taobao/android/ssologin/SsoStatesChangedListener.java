/*
 * Callback pair for SSO account changes; login supplies the user name, logout supplies nothing.
 */
package com.taobao.android.ssologin;

/**
 * 设备上SSO账号登录、登出的通知
 */
public interface SsoStatesChangedListener {
	void onSsoLogin(String userName);

	void onSsoLogout();
}
