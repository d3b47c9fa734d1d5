/*
 * Static holder for one IRemoteLogin; while it is null, RemoteBusiness reports session-invalid
 * responses as errors.
 */
package com.taobao.tao.remotebusiness.login;

/**
 * 由应用设置的登录实现，RemoteBusiness在会话失效时通过它登录
 */
public class RemoteLogin {
    private static IRemoteLogin sLoginImpl;

    public static void setLoginImpl(IRemoteLogin loginImpl) {
        sLoginImpl = loginImpl;
    }

    public static IRemoteLogin getLoginImpl() {
        return sLoginImpl;
    }
}
