/*
 * Starts a login that reports to a listener, checks whether the session is valid, and exposes the
 * resulting login details.
 */
package com.taobao.tao.remotebusiness.login;

public interface IRemoteLogin {
    /**
     * 未登录状态下，开始登录处理，登录结果通知listener
     */
    void login(onLoginListener listener, boolean autoLogin);

    /**
     * 是否已经登录成功
     */
    boolean isSessionValid();

    /**
     * 获取登录返回信息
     */
    public LoginContext getLoginContext();
}
