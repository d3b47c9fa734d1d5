/*
 * Contract for exchanging an SSO token and user name for a login result; implementations may throw
 * on I/O or certificate failure.
 */
package com.taobao.android.ssologin;

import java.io.IOException;
import java.security.cert.CertificateException;

/**
 * 用SSO token向服务端换取登录结果
 */
public interface SsoLoginRequest {
	SsoLoginResult doRequest(String ssoToken, String userName) throws IOException, CertificateException;
}
