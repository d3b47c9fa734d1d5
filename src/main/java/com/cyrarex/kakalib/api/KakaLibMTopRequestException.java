/*
 * Failure of an mtop request. The message joins code and info as "code:info", and only the info is
 * kept separately for getErrorInfo.
 */
package com.cyrarex.kakalib.api;

/**
 * mtop接口返回失败
 */
public class KakaLibMTopRequestException extends Exception {
    private static final long serialVersionUID = 1L;

    private String errorInfo;

    public KakaLibMTopRequestException(String errorCode, String errorInfo) {
        super(errorCode + ":" + errorInfo);
        this.errorInfo = errorInfo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
