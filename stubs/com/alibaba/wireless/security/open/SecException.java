// Stand-in for the security library's exception type (outside code, not served).
package com.alibaba.wireless.security.open;

public class SecException extends Exception {

    private final int errorCode;

    public SecException(String msg, int errorCode) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
