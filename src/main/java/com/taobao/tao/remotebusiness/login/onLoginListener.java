/*
 * Login outcomes; RemoteBusiness resends on success and reports an error on fail or cancel.
 */
package com.taobao.tao.remotebusiness.login;

/**
 * 登录结果的回调
 */
public interface onLoginListener {
    void onLoginSuccess();

    void onLoginFail();

    void onLoginCancel();
}
