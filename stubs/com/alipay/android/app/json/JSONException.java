/*
 * Stand-in for the payment SDK's JSON error (com.alipay.android.app), which no registry serves.
 */
package com.alipay.android.app.json;

public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }
}
