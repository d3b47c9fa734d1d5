/*
 * Unchecked exception carrying only a message, so callers do not have to declare it.
 */
package com.alibaba.mobileim.channel.exception;

/**
 * 通道调用方的使用错误，如账号为空、调用方未经校验
 */
public class WXRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WXRuntimeException(String message) {
		super(message);
	}
}
