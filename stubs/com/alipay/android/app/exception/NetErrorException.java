/*
 * Stand-in for the payment SDK's network error (com.alipay.android.app), which no registry serves.
 */
package com.alipay.android.app.exception;

public class NetErrorException extends Exception {

    private int errorCode;

    private int clientErrorCode;

    public NetErrorException(String message) {
        super(message);
    }

    public NetErrorException(Throwable cause) {
        super(cause);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setClientErrorCode(int clientErrorCode) {
        this.clientErrorCode = clientErrorCode;
    }
}
