/*
 * Stand-in for the payment SDK's error of the client itself (com.alipay.android.app), which no
 * registry serves.
 */
package com.alipay.android.app.exception;

public class AppErrorException extends RuntimeException {

    public AppErrorException(Class<?> source, String message) {
        this(source, message, null);
    }

    public AppErrorException(Class<?> source, String message, Throwable cause) {
        super(message, cause);
    }
}
