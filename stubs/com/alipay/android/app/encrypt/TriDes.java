/*
 * Stand-in for the payment SDK's triple-DES helper (com.alipay.android.app), which no registry
 * serves: the key's first 24 bytes (zero padded), data as UTF-8, cipher text as Base64.
 */
package com.alipay.android.app.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TriDes {

    private static byte[] run(int mode, String key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
            cipher.init(mode, new SecretKeySpec(k, "DESede"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String encrypt(String key, String data) {
        return Base64.encode(run(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String key, String data) {
        return new String(run(Cipher.DECRYPT_MODE, key, java.util.Base64.getMimeDecoder().decode(data)),
                StandardCharsets.UTF_8);
    }
}
