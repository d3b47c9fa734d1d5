/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.taobao.android.ssologin.net;

/**
 * 登录请求因网络错误（非超时）失败
 */
public class ApiResultNetworkErrorException extends RuntimeException {
	public ApiResultNetworkErrorException(String message) {
		super(message);
	}
}
