/*
 * Stand-in for the payment SDK's Base64 helper (com.alipay.android.app), which no registry serves.
 */
package com.alipay.android.app.encrypt;

public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
